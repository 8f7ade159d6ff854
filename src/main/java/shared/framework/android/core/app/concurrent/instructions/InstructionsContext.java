package shared.framework.android.core.app.concurrent.instructions;

/**
 * What the queue running an instruction shares with it.
 */
public interface InstructionsContext {
}
