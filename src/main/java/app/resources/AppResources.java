/*
 * Gives the app's animation resource ids fixed constant names, so code refers to these constants
 * instead of R; the private constructor keeps the holder from being instantiated.
 */
package app.resources;

import app.R;

/**
 * Resource ids of the app under the names that its code uses.
 */
public final class AppResources {

    public static final int ANIM_ENTER = R.anim.anim_enter;
    public static final int ANIM_EXIT = R.anim.anim_exit;
    public static final int close_enter = R.anim.close_enter;
    public static final int close_exit = R.anim.close_exit;
    public static final int transitionForwardEnter = R.anim.transition_forward_enter;
    public static final int transitionForwardExit = R.anim.transition_forward_exit;
    public static final int transitionLoginEnter = R.anim.transition_login_enter;
    public static final int transitionNeutral = R.anim.transition_neutral;

    private AppResources() {
    }
}
