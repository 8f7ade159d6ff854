package com.albedor.android.girders.core.concurrent.instruction_executor;

import android.content.Context;

import shared.framework.android.core.app.ContextProvider;
import shared.framework.android.core.app.concurrent.instructions.InstructionsContext;

import java.io.File;
import java.io.Serializable;

/**An implementation of the command design pattern.*/

public abstract class AbstractInstruction implements Serializable {
    /**
     * Only source and destination are serialized. instructionNumber, queueId, queueName and
     * instructionsContext are transient, so a deserialized instruction holds 0 or null in them
     * until the setters are called again.
     */
    private static final String LOG_TAG = "AbstractInstruction";

    private static final long serialVersionUID = 2306200089376486L;

    /**The index of this instruction in an instruction group/queue.*/
    public transient int instructionNumber = 0;


    /**Source file. (file relative to the data directory)*/
    public String source;

    /**A filename relative to the data folder of the application.*/
    public String destination;

    public transient String queueId;


    public transient String queueName;

    private transient InstructionsContext instructionsContext;

    public void setInstructionsContext(final InstructionsContext instructionsContext) {
        // For subclasses to override
    }



    public AbstractInstruction(final String source, final String destination) {
        this.source = source;
        this.destination = destination;
    }

    /**
     * Resolves a name against the application's files directory. Both source and destination are
     * always taken relative to that directory.
     */
    private File getFile(final String filename) {
        return new File(ContextProvider.getContext().getFilesDir(), filename);
    }

    /**
     * Creates any missing parent directories before returning, so callers can open an output
     * stream on the result straight away.
     */
    public File getDestinationFile() {
        final File destinationFile = getFile(destination);
        final File parent = destinationFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }

        return destinationFile;
    }

    public int getInstructionNumber() {
        return instructionNumber;
    }

    public InstructionsContext getInstructionsContext() {
        return instructionsContext;
    }

    public File getSourceFile() {
        return getFile(source);
    }

    /**
     * Executes the instruction
     * @param context Context that can be used to send progress broadcasts, etc
     * @return
     * @throws Exception if the instructions fails the exception can be used to find more about the reason of the failure.
     */
    public abstract boolean execute(final Context context) throws Exception;

    public void setInstructionNumber(final int instructionNumber) {
        this.instructionNumber = instructionNumber;
    }

    public void setQueueId(final String queueId) {
        this.queueId = queueId;
    }

    public void setQueueName(final String queueName) {
        this.queueName = queueName;
    }

    /**
     * Shows only the serialized fields, so equal strings do not imply equal queue or number.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + " s=" + source + ", d=" + destination;
    }
}
