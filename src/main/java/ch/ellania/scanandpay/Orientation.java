package ch.ellania.scanandpay;

/**
 * The four quarter-turn orientations. The rotate methods map one constant to another, and four 90°
 * turns return to the start.
 */
public enum Orientation
{
    ROT0,
    ROT90CW,
    ROT180,
    ROT90CCW;

    /**
     * Returns a new orientation value that corresponds to the current orientation
     * rotated by 180°
     *
     * @return The new orientation after a 180° rotation
     */
    public Orientation rotate180()
    {
        switch (this) {
            case ROT0:      return Orientation.ROT180;
            case ROT90CW:   return Orientation.ROT90CCW;
            case ROT180:    return Orientation.ROT0;
            // Only ROT90CCW reaches the default branch.
            default:        return Orientation.ROT90CW;
        }
    }

    /**
     * Returns a new orientation value that corresponds to the current orientation
     * rotated by 90° counterclockwise
     *
     * @return The new orientation after a 90° counterclockwise rotation
     */
    public Orientation rotate90CCW()
    {
        switch (this) {
            case ROT0:      return Orientation.ROT90CCW;
            case ROT90CW:   return Orientation.ROT0;
            case ROT180:    return Orientation.ROT90CW;
            default:        return Orientation.ROT180;
        }
    }

    /**
     * Returns a new orientation value that corresponds to the current orientation
     * rotated by 90° clockwise
     *
     * @return The new orientation after a 90° clockwise rotation
     */
    public Orientation rotate90CW()
    {
        switch (this) {
            case ROT0:      return Orientation.ROT90CW;
            case ROT90CW:   return Orientation.ROT180;
            case ROT180:    return Orientation.ROT90CCW;
            default:        return Orientation.ROT0;
        }
    }

    /**
     * Returns a string representation of the current orientation.
     *
     * @return A string representation of the current orientation.
     */
    @Override
    public String toString()
    {
        // The lower-case strings differ from name(), so use name() where the constant identifier
        // is needed.
        switch (this) {
            case ROT0:      return "rot0";
            case ROT90CW:   return "rot90cw";
            case ROT180:    return "rot180";
            case ROT90CCW:  return "rot90ccw";
        }

        // Unreachable for the four constants, but the throw gives every path an outcome, as the
        // compiler requires.
        throw new IllegalStateException("Unexpected orientation value " + this);
    }
}
