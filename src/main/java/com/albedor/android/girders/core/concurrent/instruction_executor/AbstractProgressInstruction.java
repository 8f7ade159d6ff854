/*
 * Gives instructions that move data a shared copy loop that streams from an input to an output and
 * broadcasts a percentage as it goes. Subclasses open the streams and pass them to
 * copyWithProgress, which then owns them and closes both when it finishes or fails. The byte count
 * and last percent belong to the instance and are never reset between calls, so several copies in
 * one execute report progress against a single total.
 */
package com.albedor.android.girders.core.concurrent.instruction_executor;

import android.content.Context;
import android.content.Intent;

import shared.framework.android.core.app.concurrent.instructions.TransferProgress;

import support.io.common.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AbstractProgressInstruction extends AbstractInstruction {
    private static final long serialVersionUID = 1618770485412910384L;
    private transient int bytesDone = 0;
    private transient int lastPercent = 0;
    private transient Intent actionInstructionProgress;

    public AbstractProgressInstruction(final String source, final String destination) {
        super(source, destination);
    }

    public void copyWithProgress(final Context context, final InputStream in, final OutputStream out, final int bufferSize, final int totalSize) throws IOException {
        //read buffers, write buffers. Inform ui after certain quantity of data transfered.
        // The downloading has to be interuptable
        try {
            final byte[] buffer = new byte[bufferSize];
            int count = -1;
            // A read may fill only part of the buffer, so only count bytes are written.
            // Cancellation is checked before each write and ends the copy with an IOException, and
            // the finally block still closes both streams.
            while (-1 != (count = in.read(buffer))) {
                if (TransferProgress.isCancelled()) {
                    throw new IOException("Operation interupted");
                }
                out.write(buffer, 0, count);
                bytesDone += count;
                int percent = 0;
                if (totalSize > 0) {
                    // With 4096 bytes done of 16384 the result is 25. When totalSize is zero or
                    // negative, percent stays 0, which equals the starting lastPercent, so no
                    // broadcast is sent.
                    percent = (int) ((float) bytesDone / (float) totalSize * 100f);
                }
                if (percent != lastPercent) {
                    lastPercent = percent;
                    publishProgress(context, percent);
                }
            }
        } finally {
            StreamUtils.closeQuietly(out);
            StreamUtils.closeQuietly(in);
        }
    }

    /**
     Publishes the percent complete as an ordered broadcast.
     * @param context
     * @param percentComplete
     */
    public void publishProgress(final Context context, final int percentComplete) {
        //avoid creating intent whenever report progress. Create it once. Reuse it later
        if (actionInstructionProgress == null) {
            // Queue id and name are added only when the intent is first built; later calls change
            // only the percent and the instruction number.
            actionInstructionProgress = new Intent(TransferProgress.ACTION_PROGRESS);
            actionInstructionProgress.putExtra(TransferProgress.EXTRA_QUEUE, queueId);
            actionInstructionProgress.putExtra(TransferProgress.EXTRA_QUEUE_NAME, queueName);
        }
        actionInstructionProgress.putExtra(TransferProgress.EXTRA_PERCENT, percentComplete);
        //place the instruction under which the progress was made
        actionInstructionProgress.putExtra(TransferProgress.EXTRA_INSTRUCTION_NUMBER, instructionNumber);
        context.sendOrderedBroadcast(actionInstructionProgress, null);
    }
}
