/*
 * An immutable touch point holding x, y and a timestamp, printed as comma-separated values.
 */
package app.idle.touch;

public final class TouchSample {
    public final int posX;
    public final int posY;
    public final int timestamp;

    public TouchSample(int posX, int posY, int timestamp) {
        this.posX = posX;
        this.posY = posY;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        // Integer division, so a timestamp of 2500 prints as 2.
        return this.posX + "," + this.posY + "," + (this.timestamp / 1000);
    }
}
