package nl.ixdevan.sunpath;

/**
 * Object klasse waarin alle relevante punten, tijdstippen, en locaties worden opgeslagen
 */

public class Point {
    int px, py; // Punten
    int hour, min; // Tijd - uur, minuten
    double x,y;

    /**
     * Klasse Constructors
     */
    Point() {
        // The screen pair px/py and the double pair x/y are independent; each constructor sets
        // only one pair.
        this.x = 0.0;
        this.y = 0.0;
        this.px = 0;
        this.py = 0;
    }

    Point(int x, int y) {
        this.px = x;
        this.py = y;
    }

    Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Overloads choose by argument type: setx(5) writes px, setx(5.0) writes x.
     */
    public void setx(double x) {
        this.x = x;
    }

    public void sety(double y) {
        this.y = y;
    }

    public void setx(int x) {
        this.px = x;
    }

    public void sety(int y) {
        this.py = y;
    }

    // Opslaan tijdstippen zodat deze ook getekend kunnen worden
    public void setTime(int hour, int min) {
        this.hour = hour;
        this.min = min;
    }
}
