package com.albedor.android.girders.security.antidebugging;

/**
 * Represents ADB states.
 *
 */
public enum AdbState {

    RUNNING,
    
    TERMINATE, 
    
    TERMINATING,
    
    STOPPED;
    
    /**
     * Iterates through all {@link AdbState} enumbers and finds the next state for given {@link AdbState}.
     * @param currentState the given state to find the next state for.
     * @return the next {@link AdbState} based on given parameter.
     */
    public static AdbState findNextState(AdbState currentState) {
        // This relies on declaration order, so moving a constant changes its successor. STOPPED,
        // the last one, gets null, and a null argument throws NullPointerException.
        for (AdbState state : values()) {
            if ((state.ordinal() -  currentState.ordinal()) == 1) {
                return state;
            }
        }
        return null;
    }
}
