package nl.ixdevan.sunpath;

import static java.lang.Math.acos;
import static java.lang.Math.asin;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

/**
 *
 * Berekenen zonsposities
 * Voor plaats, tijdstip en datum,
 * kunnen de volgende parameters vandaar worden berekend: azimuth, sun height
 *
 */

public class Position {
    int day, month, year, hour, min ;// datum en tijdstip - uur, minuten (al gegeven als int)
    double ra, decl, theta, tm, st;
    double r, delyr, ets, g, e, el, s, asa, asets, h, a;
    double leap, t, eps, phi;
    double pi2 = 6.283185307179586;
    double sunAzimuth, sunHeight;

    /**
     * Constructor met de nodige parameters voor berekening Azimuth en Sun Height
     * En slaat op deze manier in variables: sunAzimuth & sunHeight
     * day, month, year, hour, min, sec, lat, lon al als double
     * @param day, month, year
     * @param hour, min, sec
     * @param lat, lon
     * @param timezone
     */
    Position (double day, double month, double year, double hour, double min, double sec, double lat, double lon, int timezone) {
        this.day = (int) day;
        this.month = (int) month;
        this.year = (int) year;
        this.hour = (int) hour;
        this.min = (int) min;

        int J2 = 365;
        if(year%4==0) J2=366; //aanpassing voor schrikkeljaar

        int J1 = dayOfYear(this.year, this.month, this.day);

        // Clock time in hours, shifted by the timezone plus one, e.g. 14:30:00 with timezone 2
        // gives 13.5.
        double MOZ = hour + ((1.0/60)*min)+ ((1.0/3600)*sec)-timezone +1;

        // Minutes of longitude correction: lon 5 gives 40 minutes, so MOZ drops by about 0.667
        // hours.
        double WK = ((15-lon)*4); //(15 - longitude) * 4
        MOZ = MOZ- (WK/60);

        // The day of the year as an angle: day 172 gives 61920/365 = 169.6 degrees.
        double J = (J1*360.0/J2)+MOZ/24;

        double decl = 0.3948-23.2559*cos(rad(9.1+J))-0.3915*cos(rad(2*J+5.4))-0.1764*cos(rad(3*J+26));

        double G = 0.0066+7.3525*cos(rad(85.9+J))+9.9359*cos(rad(2*J+108.9))+0.3387*cos(rad(3*J+105.2));


        double WOZ = MOZ+G/60;

        double TU = (12-WOZ)*15;
        double Gs = cos(rad(TU))*cos(rad(lat))*cos(rad(decl))+sin(rad(lat))*sin(rad(decl));

        // Rounding can push the value just past ±1, and asin would then return NaN.
        if(Gs>1) {
            Gs = 1;
        } else if(Gs<-1) {
            Gs = -1;
        }

        double sunhi = grad(asin(Gs)); //sunHeight

        double sunaz = sin(rad(sunhi))*sin(rad(lat))-sin(rad(decl));

        sunaz = sunaz/(cos(rad(sunhi))*cos(rad(lat)));

        if(sunaz>1) {
            sunaz = 1;
        } else if(sunaz<-1) {
            sunaz = -1;
        }

        sunaz = grad(acos(sunaz));

        //aanpassing azimuth omrekening, als WOZ groter dan 12 uur of kleiner dan 0 uur -> +180 (anders 180-azimuth)
        if(WOZ>12||WOZ<0) {
            sunaz = sunaz+180;
        } else {
            sunaz = 180-sunaz;
        }

        this.sunAzimuth = sunaz;
        this.sunHeight = sunhi;
    }

    /**
     * Aanvullende functies voor de berkeningen
     */

    public static double grad(double rad) {
        return (rad*180)/Math.PI;
    }

    public static double rad(double grad) {
        return (Math.PI*grad)/180;
    }

    /**
     * month indexes MTH directly, so it must be 0 to 11 or an ArrayIndexOutOfBoundsException is
     * thrown. For example, month 3 and day 1 give 90 + 1 = 91.
     */
    public static int dayOfYear(int year, int month, int day) {
        int MTH[] = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int dOfY = MTH[month]+day;
        // The Gregorian leap rule is applied here, with the extra day added from March (month 2)
        // on.
        if(year%4==0&&(year%100!=0||year%400==0)&&month>1) dOfY++;
        return dOfY;
    }
}
