package nl.ixdevan.sunpath;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.util.ArrayList;

/**
 * Een view object die bovenop de  camera preview wordt geplaatst
 * en verantwoordelijk is voor al het tekenen van het pad, de zon, de uren, etc.
 * Ook de magneet, indicator, en de startingstutorial wordt door dit object getekend
 */
public class OverlayView extends View {
    //Alle meegegeven punten worden in deze ArrayLists opgeslagen
    ArrayList<Point> points; //Opgegeven punten
    /**
     * All lists may stay null; onDraw skips each list that is null.
     */
    ArrayList<Point> shortestPoints; //Grafiek laagste stand/winter;
    ArrayList<Point> longestPoints; //Grafiek langste stand/zomer;
    ArrayList<Point> sunInfo; //Opgegeven punten voor de zon op bijbehorende tijdstippen
    BitmapDrawable indicator, magnetic_strong, balloon_magnetic, balloon_indicator, balloon_calibrate, balloon_options;
    int segment; //lengte van 1 segment van de indicator
    /**
     * Must be non-null, because onDraw reads its month and switch fields on every draw.
     */
    MainActivity MA; //Instantie van de MainActivity klasse - nodig voor het benaderen van methoden uit MainActivity klasse
    float touchX, touchY;

    /**
     * Klasse constructor
     * OverlayView is sub-class van android.view.View
     * super roept de constructor aan van android.view.View
     */

    public OverlayView(Context context, MainActivity mainActivity) {
        super(context);
        this.MA=mainActivity; //Instantie van MainActivity

        //Bitmaps
        indicator = (BitmapDrawable) getResources().getDrawable(R.drawable.indicator);
        magnetic_strong = (BitmapDrawable) getResources().getDrawable(R.drawable.magnetic_strong);
        balloon_magnetic = (BitmapDrawable) getResources().getDrawable(R.drawable.balloon_magnetic);
        balloon_indicator = (BitmapDrawable) getResources().getDrawable(R.drawable.balloon_indicator);
        balloon_calibrate = (BitmapDrawable) getResources().getDrawable(R.drawable.balloon_calibrate);
        balloon_options = (BitmapDrawable) getResources().getDrawable(R.drawable.balloon_options);

        // Integer division, so any remainder pixels are dropped: a 380 px wide indicator gives 20
        // px per segment.
        segment = indicator.getBitmap().getWidth() / 19; //De indicatie breedte (horizon-indicator) als basis voor 1 segment
    }

    /**
     *  onDraw() methode wordt aanroepen wanneer er iets bij de opgegeven object moet worden getekend
     *
     *  Als parameter hebben we een Canvas object Canvas die wordt gebruikt door de methode
     *  voor alle benodigde berekeningen zoals draaien, op schermzetten die moet worden getekend
     *
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //Paint canvas voor het tekenen van de rode en blauwe lijnen en de magnetische sterkte
        Paint paint = new Paint();

        //Paint canvas voor het tekenen van de zon
        Paint paintInfo = new Paint();

        //Tekenen van de punten en lijnen - assenstelsel vanuit linker benedenhoek
        canvas.save();
        // Together with the flip below, y now grows upward from the bottom edge, so py values are
        // used unchanged until restore().
        canvas.translate(0, getHeight()); //Verschuiven van het coordinatenstelsel vanuit de onderste hoek links
        canvas.scale(1, -1); //Omdraaien van de y-as

        paint.setColor(Color.RED);
        paint.setStrokeWidth(2);

        // Rode lijnen/punten op basis van de langste dag van het jaar
        if(longestPoints!=null&&MA.switch_summer){
            // Stops one short of the end so get(i + 1) stays in range; the last point gets no line
            // start and no circle.
            for (int i = 0; i < longestPoints.size() - 1; i++) {
                // Only the next element is checked for null; a null at index i would throw here.
                if(longestPoints.get(i+1)!=null) {
                    canvas.drawLine(longestPoints.get(i).px, longestPoints.get(i).py, longestPoints.get(i + 1).px, longestPoints.get(i + 1).py, paint);
                } else {
                    // Zero-length line at point i when the next entry is null.
                    canvas.drawLine(longestPoints.get(i).px, longestPoints.get(i).py, longestPoints.get(i).px, longestPoints.get(i).py, paint);
                }

                //Alleen de punten tekenen als de opgegeven maand <= 4 of >= 8 is
                if ((longestPoints.get(i).min == 30 || longestPoints.get(i).min == 0)&&(MA.month<=4||MA.month>=8)) {
                    // Radius is 5% of the view width, e.g. 54 px on a 1080 px wide view.
                    canvas.drawCircle(longestPoints.get(i).px, longestPoints.get(i).py, getWidth() * 0.05f, paint);
                }
            }
        }

        //Gele punten voor de opgegeven tijdstippen/datum voor de zon
        paint.setColor(Color.YELLOW);
        if(points!=null) {
            for (int i = 0; i < points.size(); i++) {
                canvas.drawCircle(points.get(i).px, points.get(i).py, getWidth() * 0.05f, paint);
            }
        }
        //Blauwe lijnen/punten op basis van de kortste dag van het jaar
        paint.setColor(Color.BLUE);
        if(shortestPoints!=null&&MA.switch_winter){
            // Same bound as the red curve: the last point is only reached as the end of a line.
            for (int i = 0; i < shortestPoints.size() - 1 ; i++) {
                canvas.drawLine(shortestPoints.get(i).px, shortestPoints.get(i).py, shortestPoints.get(i + 1).px, shortestPoints.get(i + 1).py, paint);

                //Alleen de punten tekenen als de opgegeven maand tussen 2 en 10 ligt
                if((shortestPoints.get(i).min==30||shortestPoints.get(i).min==0)&&MA.month<=10&&MA.month>=2){
                    canvas.drawCircle(shortestPoints.get(i).px , shortestPoints.get(i).py, getWidth()* 0.05f, paint);
                }
            }
        }

        //Oranje cirkels voor de zon
        paintInfo.setStrokeWidth(2);
        paintInfo.setColor(Color.argb(255,255, 140, 0));
        paintInfo.setTextSize(getWidth() * 0.07f);
        if(sunInfo!=null) {
            for (int i = 0; i < sunInfo.size(); i++) {
                canvas.drawCircle(sunInfo.get(i).px, sunInfo.get(i).py, getWidth() * 0.05f, paintInfo);
            }
        }
        // Restore before any text, so labels are not drawn upside down; from here on y is computed
        // by hand as getHeight() - py.
        canvas.restore(); // Herstellen assenstelsel

        //Tijdstippen bijbehorende punten op de grafiek
        paint.setTextSize(getWidth() * 0.05f);
        paint.setColor(Color.RED);

        //Rode tijdstippen op de grafiek
        if(longestPoints!=null&&(MA.month<=4||MA.month>=8)&&MA.switch_summer){
            // Unlike the circle loop, this covers every point including the last one.
            for (int i = 0; i < longestPoints.size(); i++) {
                int min = longestPoints.get(i).min;
                int hour = longestPoints.get(i).hour;
                // Keeps only minutes 0 and 30; minute 0 gets a padded zero, e.g. "14:00".
                if(min%30==0) {
                    if (min==0){
                        // Red labels sit above their point, 7.5% of the width higher.
                        canvas.drawText(hour + ":0" + min, longestPoints.get(i).px - getWidth() * 0.066f, getHeight() - longestPoints.get(i).py - getWidth() * 0.075f, paint);
                    } else {
                        canvas.drawText(hour + ":" + min, longestPoints.get(i).px - getWidth() * 0.066f, getHeight() - longestPoints.get(i).py - getWidth() * 0.075f, paint);
                    }
                }
            }
        }

        //Blauwe tijdstippen op de grafiek
        paint.setColor(Color.BLUE);
        if(shortestPoints!=null&&MA.month<=10&&MA.month>=2&&MA.switch_winter){
            for (int i = 0; i < shortestPoints.size(); i++) {
                int min = shortestPoints.get(i).min;
                int hour = shortestPoints.get(i).hour;
                if(min%30==0) {
                    if(min==0){
                        // Blue labels sit below their point, 10% of the width lower.
                        canvas.drawText(hour + ":0" + min, shortestPoints.get(i).px - getWidth() * 0.066f, getHeight() - shortestPoints.get(i).py + getWidth()* 0.1f, paint);
                    } else {
                        canvas.drawText(hour + ":" + min, shortestPoints.get(i).px - getWidth() * 0.066f, getHeight() - shortestPoints.get(i).py + getWidth()* 0.1f, paint);
                    }
                }
            }
        }
        //Textveld met tijdstippen van de zon op de grafieken
        if(sunInfo!=null) {
            for (int i = 0; i < sunInfo.size(); i++) {
                int min = sunInfo.get(i).min;
                int hour = sunInfo.get(i).hour;
                // Om de grafiek overzichtelijker te maken
                if (min < 10) {
                    // Hours 2 to 11 put the label 125 px left of the sun, other hours 75 px right.
                    // These offsets are fixed pixels and do not scale with the view width.
                    if (hour > 1 && hour < 12) {
                        canvas.drawText(hour + ":0" + min, sunInfo.get(i).px - 125, getHeight() - sunInfo.get(i).py + 40, paintInfo);
                    } else {
                        canvas.drawText(hour + ":0" + min, sunInfo.get(i).px + 75, getHeight() - sunInfo.get(i).py + 40, paintInfo);
                    }
                } else {
                    if (hour > 1 && hour < 12) {
                        canvas.drawText(hour + ":" + min, sunInfo.get(i).px - 125, getHeight() - sunInfo.get(i).py + 40, paintInfo);
                    } else {
                        canvas.drawText(hour + ":" + min, sunInfo.get(i).px + 75, getHeight() - sunInfo.get(i).py + 40, paintInfo);
                    }
                }
            }
        }
        //Opgegeven tijdstippen op de grafiek (zie het gele punten)
        paint.setColor(Color.YELLOW);
        if(points!=null) {
            for (int i = 0; i < points.size(); i++) {
                // Om de grafiek overzichtelijker te maken
                int min = points.get(i).min;
                int hour = points.get(i).hour;
                // The label goes to the first branch only when the next point is at least as high.
                // The last point always takes the second branch, 30 px further left and 10 px
                // lower.
                if(i+1!=points.size()&&(points.get(i).py<=points.get(i+1).py)){ //i+1 != points.size() voorkomt het lezen voorbij het laatste punt
                    // Any minute other than 30 is printed with ":0" in front of it, so 0 shows as
                    // ":00".
                    if (min == 30) {
                        canvas.drawText(hour + ":" + min, points.get(i).px, getHeight() - points.get(i).py + 70, paint);
                    } else {
                        canvas.drawText(hour + ":0" + min, points.get(i).px, getHeight() - points.get(i).py + 70, paint);
                    }
                } else {
                    if (min == 30) {
                        canvas.drawText(hour + ":" + min, points.get(i).px-30, getHeight() - points.get(i).py + 80, paint);
                    } else {
                        canvas.drawText(hour + ":0" + min, points.get(i).px-30, getHeight() - points.get(i).py + 80, paint);
                    }
                }
            }
        }

        // Warning icon appears once the magnetic field strength reaches 60.
        if(MainActivity.magn_force>=60) {
            //Icoon voor een sterk magnetisch veld rechts op het scherm tekenen
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.magnetic_strong), getWidth() - magnetic_strong.getBitmap().getWidth() - getWidth() / 20, (getWidth() / 20), paint);
        }

        /* Startingstutorial die bij het opstarten van de applicatie verschijnt */
        if(MainActivity.FIRST_TIME||MainActivity.HELP) {
            //Donkere overlay
            paint.setColor(Color.BLACK);
            // Alpha 145 of 255 dims the camera image to roughly 57% black.
            paint.setAlpha(145); //Van 0 tot en met 255
            canvas.drawRect(0, canvas.getHeight(), canvas.getWidth(), 0, paint);
            // Full opacity again, so the balloons are not dimmed by the overlay paint.
            paint.setAlpha(255);

            //Welk balloon moet worden getekend
            switch (MainActivity.amount_clicks) {
                // The page shown depends on amount_clicks. Values other than 0, 1 and 2 draw only
                // the dark overlay.
                case 0: //Eerste uitleg
                    //Balloon voor de uitleg van de magnetisch sensor
                    canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.balloon_magnetic), getWidth() - balloon_magnetic.getBitmap().getWidth() - magnetic_strong.getBitmap().getWidth() - getWidth() / 20, getHeight() / 40, paint);
                    //Balloon voor de uitleg van de gele indicator
                    canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.balloon_indicator), getWidth() / 2 - balloon_indicator.getBitmap().getWidth() / 2, getHeight() - getHeight() / 6 - balloon_indicator.getBitmap().getHeight() - 10, paint);
                    //Magnetic icon op het scherm tekenen voor visuele context
                    canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.magnetic_strong), getWidth() - magnetic_strong.getBitmap().getWidth() - getWidth() / 20, (getWidth() / 20), paint);
                    break;
                case 1: //Tweede uitleg
                    //Balloon voor de uitleg van de kalibreren
                    canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.balloon_calibrate), getWidth() / 2 - balloon_calibrate.getBitmap().getWidth() / 2, getHeight() / 2 - balloon_calibrate.getBitmap().getHeight() / 2, paint);
                    //Balloon voor de uitleg van de extra opties in het instellingsmenu
                    canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.balloon_options), 0, 0, paint);
                    break;
                // Ends the tutorial. The dark overlay is still drawn in this frame, but the flags
                // cleared here stop it from being drawn in the next one.
                case 2: //Einde tutorial
                    MainActivity.HELP = false;
                    MainActivity.amount_clicks = 0;
                    if(MainActivity.FIRST_TIME) {
                        MainActivity.FIRST_TIME = false;
                    }
                    break;
            }
            // Later setColor calls replace the alpha together with the colour.
            paint.setAlpha(0); //Reset alpha
            canvas.drawRect(0, canvas.getHeight(), canvas.getWidth(), 0, paint);
        }

        //Gele indicator en horizon cross tekenen als deze op de interface wordt aangegeven
        if (MainActivity.switch_indicator) {
            // The clamp is written back into the shared field, so the value stays within -44 to 44
            // after this frame.
            if(MainActivity.roll_rotation < -44){MainActivity.roll_rotation = -44;}
            if(MainActivity.roll_rotation > 44){MainActivity.roll_rotation = 44;}

            // Outside -15 to 15 the indicator is drawn with a white paint.
            if ((MainActivity.roll_rotation >= -15 && MainActivity.roll_rotation <= 15)) {
                //Lijnen kleur wisselen als de roll rotation tussen de -15 en 15 graden ligt
                paint.setColor(Color.parseColor("#ADFFB2")); //Lichtgroene kleur
            } else {
                paint.setColor(Color.WHITE);
            }
            // Gele indicator onderaan het scherm tekenen
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.indicator), getWidth()/2 - indicator.getBitmap().getWidth()/2, getHeight() - getHeight() / 8, paint);

            // Within -4 to 4 the phone counts as level. The rectangle is drawn centred and the
            // method returns before the step toward zero below.
            if ((MainActivity.roll_rotation >= -4 && MainActivity.roll_rotation <= 4)) { //Een interval kiezen ipv 0 zodat het sneller is om op 0 te stoppen
                paint.setColor(Color.GREEN);

                //Een groen cirkel teken zodat je weet dat de telefoon horizontaal ligt
                canvas.drawCircle(getWidth() / 2, getHeight() - getHeight() / 7, 10, paint);

                //Een groen rechthoeck teken om de horizon aan te geven
                canvas.drawRect(getWidth() / 2 - segment / 2, getHeight() - getHeight() / 8, getWidth() / 2 + segment / 2, getHeight() - getHeight() / 8 + indicator.getBitmap().getHeight(), paint);
                paint.setColor(Color.GREEN);

                // Called before the early return as well, so both exits reach View.onDraw.
                super.onDraw(canvas);
                return;
            }

            //Interpoleren voor horizontale rec
            if (MainActivity.roll_rotation < 0) {
                // Changes the shared roll value by 4 toward zero on every drawn frame, e.g. -20
                // becomes -16.
                MA.roll_rotation += 4;
            } else {
                MA.roll_rotation -= 4;
            }

            //Teken horizon reactangle aangepast op basis van de indicator positie
            canvas.drawRect(getWidth() / 2 - segment / 2 + MainActivity.roll_rotation * 5, getHeight() - getHeight() / 8, getWidth() / 2 + segment / 2 + MainActivity.roll_rotation * 5, getHeight() - getHeight() / 8 + indicator.getBitmap().getHeight(), paint);
        }

        paint.setColor(Color.GREEN);

        super.onDraw(canvas); //Aanroepen klasse android.view.View
    }

}
