package unnamed;

public final class Placement {
    public Point3 position = new Point3();
    public Point2 screenPos = new Point2();
    private int depth;
    private int baseY;
    private int accumulator;

    public final void copyFrom(Placement source) {
        this.position.copyFrom(source.position);
        this.screenPos.copyFrom(source.screenPos);
    }

    public final void moveBy(int dx, int dy, int dz) {
        this.position.moveBy(dx, dy, dz);
    }

    public final void setPosition(int x, int z) {
        this.position.x = x;
        this.position.z = z;
    }

    /**
     * Coordinates are fixed point through FixedMath; layouts other than 0 and 3 leave screenPos
     * unchanged.
     */
    public final void applyLayout(int layout) {
        switch (layout) {
            case 0:
                this.depth = FixedMath.mul(this.position.z, 428);
                this.depth += 294912;
                this.baseY = FixedMath.mul(this.position.z, 4064);

                this.accumulator = FixedMath.mul(this.position.x, 256256);
                this.accumulator = FixedMath.div(this.accumulator, this.depth);
                // Adds half of a 176-pixel width in fixed point, so x=0 falls on the horizontal
                // centre.
                this.screenPos.x = this.accumulator + (FixedMath.fromInt(176) >> 1);

                this.accumulator = FixedMath.mul(this.position.y - this.baseY, 232832);
                this.accumulator = FixedMath.div(this.accumulator, this.depth);
                // Adds half of a 204-pixel height, plus 4096 more in fixed-point units.
                this.screenPos.y = this.accumulator + (FixedMath.fromInt(204) >> 1) + 4096;
                break;
            case 3:
                this.screenPos.x = FixedMath.mulInt(1310720 - this.position.z, 160);
                // This plain integer division follows the multiplication, so together they scale
                // by 160/320.
                this.screenPos.x /= 320;
                this.screenPos.x += FixedMath.fromInt(8);
                // Screen y grows as the position's x shrinks, and the result is offset to 104
                // pixels.
                this.screenPos.y = FixedMath.mul(-this.position.x, 21);
                this.screenPos.y = FixedMath.mulInt(this.screenPos.y, 92);
                this.screenPos.y += FixedMath.fromInt(104);
                break;
        }
    }
}
