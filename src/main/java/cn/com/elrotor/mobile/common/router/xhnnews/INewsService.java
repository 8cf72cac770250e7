package cn.com.elrotor.mobile.common.router.xhnnews;

/** The news module's service, found through VocServiceLoader. */
public interface INewsService {
}
