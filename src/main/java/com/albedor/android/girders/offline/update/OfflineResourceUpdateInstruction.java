package com.albedor.android.girders.offline.update;

import android.content.Context;

import com.albedor.android.girders.core.concurrent.instruction_executor.AbstractInstruction;

/**
 * Instruction to trigger offline resources update in the worker thread.
 */
public class OfflineResourceUpdateInstruction extends AbstractInstruction {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 3509347101447807067L;

    /**
     * Offline update instruction.
     * @param bundleId the bundleUpdate identifier.
     */
    public OfflineResourceUpdateInstruction(String bundleId) {
        // Only the bundle id is passed; the second argument is always null for this instruction.
        super(bundleId, null);
    }

    @Override
    public boolean execute(Context context) {
        getInstructionsContext();
        // always fails with a NullPointerException
        throw null;
    }

}
