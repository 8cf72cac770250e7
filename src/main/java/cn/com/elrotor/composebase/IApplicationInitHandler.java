/*
 * The three start-up steps of one module. The unconditional step is always called first, then
 * exactly one of the agreed or denied steps, chosen by the stored privacy choice.
 */
package cn.com.elrotor.composebase;

/**
 * One module's start-up steps. Every implementation registered for ServiceLoader is called by
 * ComposeBaseApplication when the application is created.
 */
public interface IApplicationInitHandler {
    void onApplicationInitWhetherPrivacyAgreedOrNot(ComposeBaseApplication application);

    void onApplicationInitWithPrivacyAgreed(ComposeBaseApplication application, boolean hasWriteSDPermission);

    void onApplicationInitWithPrivacyDenied(ComposeBaseApplication application);
}
