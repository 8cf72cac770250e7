package cn.com.elrotor.mobile.common;

/** Constants shared by the news APIs. */
public class ApiConstants {
    /** Items per page of a locally paged list. */
    public static final int pageSize = 20;
}
