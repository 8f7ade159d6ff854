package shared.framework.android.core.app.concurrent.instructions;

/**
 * The progress broadcast of instructions that transfer data, and their cancellation.
 */
public final class TransferProgress {

    public static final String ACTION_PROGRESS = "instructions.transfer.progress";
    public static final String EXTRA_QUEUE = "instructions.transfer.queue";
    public static final String EXTRA_QUEUE_NAME = "instructions.transfer.queue_name";
    public static final String EXTRA_PERCENT = "instructions.transfer.percent";
    public static final String EXTRA_INSTRUCTION_NUMBER = "instructions.transfer.instruction_number";

    private TransferProgress() {
    }

    /**
     * A transfer is cancelled by interrupting the thread that runs it.
     */
    public static boolean isCancelled() {
        return Thread.currentThread().isInterrupted();
    }
}
