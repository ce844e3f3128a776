/*
 * Converts coordinates between geodetic latitude/longitude and projected grid X/Y for a
 * user-configured transverse Mercator setup, and converts angles between radians, decimal degrees
 * and degree-minute-second form. X is the northing and Y the easting throughout. From WGS84
 * degrees the path is: convert to radians, shift onto the local ellipsoid with seven datum
 * parameters (convertWGS84BLtoLocalBL), then project (convertBLtoXY). The reverse path inverts the
 * grid on a WGS84 clone of the setup, applies the datum shift with its sign flipped, then projects
 * and inverts again. LocalSetupDTO carries the central meridian, scale, false offsets, ellipsoid
 * and datum, and convertBLtoXY and convertLocalBLtoWgs84BL may write a central meridian back into
 * it.
 */
package com.galridor.utils;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.google.android.gms.maps.model.LatLng;
import com.galridor.model.ConfigLine;
import com.galridor.model.DatumDTO;
import com.galridor.model.DatumTxtDTO;
import com.galridor.model.ElipsoidDTO;
import com.galridor.model.GocDTO;
import com.galridor.model.HequychieuNguoidungDTO;
import com.galridor.model.LocalSetupDTO;
import com.galridor.model.LocalSetupTxtDTO;
import com.galridor.model.PointDTO;
import com.galridor.model.PointblhDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stateless static helpers; the only field is the sphere radius used for distances.
 */
public class ConverterUtils {

    /**
     * Mean Earth radius in metres, used only by the haversine distance.
     */
    private static Double EARTH_RADIUS = 6371000.0;

    /**
     * Bearing in radians from diem1 to diem2, taken as atan2(dY, dX), so it is measured from the
     * northing axis toward the easting axis. atan2 returns (-π, π], so negative results are moved
     * up by 2π. For example, dX = -1 and dY = -1 gives -3π/4, which becomes 5π/4.
     */
    public static double tinhphuongvi(PointDTO diem1, PointDTO diem2) {
        double deltaX = diem2.getX() - diem1.getX();
        double deltaY = diem2.getY() - diem1.getY();
        double goc = Math.atan2(deltaY, deltaX);
        if (goc < 0)
            goc += 2 * Math.PI;
        if (goc > 2 * Math.PI)
            goc -= 2 * Math.PI;
        return goc;

    }

    /**
     * Whole degrees and minutes are truncated toward zero, and seconds are what remains of the
     * total arc-seconds. Example: 1 rad = 57.29578°, so d = 57, p = 17 and seconds = 206264.806 −
     * 206220 = 44.806. That rounds to 44.81 and then to 44.8.
     */
    public static GocDTO convertRadianToGoc(double goc) {
        double dogoc = goc * 180 / Math.PI;
        int d = (int) dogoc;
        int p = (int) ((dogoc - d) * 60);
        double giay = dogoc * 3600 - (d * 3600 + p * 60);
        giay = Round(giay, 2);
        return new GocDTO(d, p, Round(giay, 1));
    }

    /**
     * Splits signed decimal degrees into D/M/S. The sign is carried on the degree field only;
     * minutes and seconds are always computed from the magnitude. Example: -105.5 gives
     * GocDTO(-105, 30, 0.0).
     */
    public static GocDTO convertDecimalToGoc(double decimal) {
        int doGoc;
        int phut;
        double giay;
        double giayTotal;
        GocDTO dto;
        if (decimal >= 0) {
            doGoc = (int) decimal;
            giayTotal = (decimal - doGoc) * 60 * 60;
            phut = (int) ((decimal - doGoc) * 60);
            giay = giayTotal - (phut * 60);
            // If the seconds would round to 60.0 they are carried into the minutes. For example,
            // 59.96" becomes 0" plus one minute.
            if (Round(giay, 1) >= 60) {
                giay = 0;
                phut += 1;
            }

            // A carried minute can reach 60, which then rolls into the degrees; for example,
            // 10°59'59.97" becomes 11°0'0".
            if (phut == 60) {
                phut = 0;
                doGoc += 1;
            }
            dto = new GocDTO(doGoc, phut, Round(giay, 1));
        } else {
            // decimal < 0
            double d = decimal * -1;
            doGoc = (int) d;
            giayTotal = (d - doGoc) * 60 * 60;
            phut = (int) ((d - doGoc) * 60);
            giay = giayTotal - (phut * 60);
            if (Round(giay, 1) >= 60) {
                giay = 0;
                phut += 1;
            }
            if (phut == 60) {
                phut = 0;
                doGoc += 1;
            }
            dto = new GocDTO(doGoc * (-1), phut, Round(giay, 1));
        }
        return dto;
    }

    /**
     * Scales by 10^Rpl, rounds half up with Math.round and scales back. Example: Round(44.806, 2)
     * gives 4480.6, then 4481, then 44.81.
     */
    public static double Round(double Rval, int Rpl) {
        double p = Math.pow(10, Rpl);
        double tmp = Math.round(Rval * p);
        return tmp / p;
    }

    /**
     * Plane Euclidean distance in grid units. A null point gives 0, the same value as two
     * coincident points.
     */
    public static double khoangcac2diem(PointDTO d1, PointDTO d2) {
        double kq = 0;
        if (d1 != null && d2 != null)
            kq = Math.pow((Math.pow(d1.getX() - d2.getX(), 2) + Math.pow(d1.getY() - d2.getY(), 2)), 0.5);
        return kq;
    }

    /**
     * Great-circle distance in metres between two map points, or 0 when either is null.
     */
    public static double getDistanceInMetre(LatLng gP1, LatLng gP2) {
        double kq = 0;
        if (gP1 != null && gP2 != null) {
            // LatLng already holds degrees.
            kq = getDistanceInMetre(gP1.latitude, gP2.latitude, gP1.longitude, gP2.longitude);
        }
        return kq;
    }

    /**
     * Haversine distance on a sphere of radius EARTH_RADIUS, taking degrees. Note the argument
     * order: both latitudes first, then both longitudes. Example: two points 1° of latitude apart
     * on one meridian give c = 0.0174533 and about 111195 m. Null boxed arguments throw on
     * unboxing.
     */
    public static Double getDistanceInMetre(Double lat1, Double lat2, Double lon1, Double lon2) {

        Double dLat = convertdegree_to_radian(lat2 - lat1);
        Double dLon = convertdegree_to_radian(lon2 - lon1);

        Double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(convertdegree_to_radian(lat1))
                * Math.cos(convertdegree_to_radian(lat2)) * Math.sin(dLon / 2)
                * Math.sin(dLon / 2);
        Double c = 2 * Math.asin(Math.sqrt(a));
        return EARTH_RADIUS * c;
    }

    /**
     * Forward transverse Mercator projection with latitude origin 0. BL must be in radians, and
     * the height in the result is 0. X is the false northing plus the meridian arc M plus even
     * powers of the longitude difference P. Y is the false easting plus odd powers of P. The scale
     * factor K is folded into both axes, so every length term is already scaled.
     */
    public static PointDTO convertBLtoXY(LocalSetupDTO localSetup, PointblhDTO BL) {
        double K = localSetup.getK();
        GocDTO kinhtuyentrucGocDTO = localSetup.getKinhtuyentruc();
        // no central meridian set: take the degrees of the point's own longitude
        if (kinhtuyentrucGocDTO.getDoGoc() == 0) {
            // This writes into the GocDTO held by localSetup, so the derived meridian stays for
            // later calls on the same setup. Only the degrees are set. Example: L = 1.8326 rad
            // gives 105°.
            kinhtuyentrucGocDTO.setDoGoc((int) ((BL.getL() * 180) / Math.PI));
        }

        ElipsoidDTO Elipsoid_caidat = localSetup.getHequychieuNguoidung().getElipsoid();
        double dolechX = localSetup.getDolechX();
        double dolechY = localSetup.getDolechY();

        // The central meridian in D/M/S is converted to decimal degrees and then to radians.
        double kinhtuyentruc = convertDegreeToDecimal(kinhtuyentrucGocDTO.getDoGoc(),
                kinhtuyentrucGocDTO.getPhut(), kinhtuyentrucGocDTO.getGiay());
        double KTT = Math.PI * kinhtuyentruc / 180;
        // getf() holds the inverse flattening. For example, with a = 6378137 and 1/f =
        // 298.257223563, b comes to about 6356752.3 m.
        double f = 1 / Elipsoid_caidat.getf();
        double a = Elipsoid_caidat.geta();
        double b = a * (1 - f);

        double m_a = a * K;
        double m_b = b * K;

        // e² and the series parameter n are ratios, so the factor K cancels out of them.
        double m_e2 = (m_a * m_a - m_b * m_b) / (m_a * m_a);
        double m_N = (m_a - m_b) / (m_a + m_b);
        double m_pow2N = m_N * m_N;
        double m_pow3N = m_N * m_pow2N;

        double sinphi = Math.sin(BL.getB());
        double cosphi = Math.cos(BL.getB());
        double tanphi = Math.tan(BL.getB());
        double pow2sinphi = sinphi * sinphi;
        double pow2cosphi = cosphi * cosphi;
        double pow3cosphi = pow2cosphi * cosphi;
        double pow5cosphi = pow3cosphi * pow2cosphi;
        double pow2tanphi = tanphi * tanphi;
        double pow4tanphi = pow2tanphi * pow2tanphi;

        // v is the prime-vertical radius, rho the meridian radius, and n2 = v/rho − 1 is the
        // second-eccentricity term at this latitude.
        double v = m_a / (Math.sqrt(1 - m_e2 * pow2sinphi));
        double rho = (1 - m_e2) * v / (1 - m_e2 * pow2sinphi);							// rho
        double n2 = v / rho - 1;

        double phi1 = 0;
        double phi = BL.getB();
        // Meridian arc length from the equator (phi1 = 0) to phi, as a series in n up to n³.
        double M = m_b * (
                (1 + m_N + 5 * m_pow2N / 4 + 5 * m_pow3N / 4)
                        * (phi - phi1) - (3 * m_N + 3 * m_pow2N + 21 * m_pow3N / 8)
                        * Math.sin(phi - phi1) * Math.cos(phi + phi1)
                        + (15 * m_pow2N / 8 + 15 * m_pow3N / 8)
                        * Math.sin(2 * (phi - phi1)) * Math.cos(2 * (phi + phi1))
                        - (35 * m_pow3N / 24)
                        * Math.sin(3 * (phi - phi1)) * Math.cos(3 * (phi + phi1)));

        // Longitude offset from the central meridian in radians. The series terms up to P⁶ assume
        // this offset stays small.
        double P = BL.getL() - KTT;
        double pow2P = P * P;
        double pow3P = pow2P * P;
        double pow4P = pow2P * pow2P;
        double pow5P = pow4P * P;
        double pow6P = pow2P * pow4P;

        double II = v / 2 * sinphi * cosphi;
        double III = v / 24 * sinphi * pow3cosphi * (5 - pow2tanphi + 9 * n2);
        double IIIA = v / 720 * sinphi * pow5cosphi
                * (61 - 58 * pow2tanphi + pow4tanphi);
        double X = dolechX + M + pow2P * II + pow4P * III + pow6P * IIIA;

        double IV = v * cosphi;
        double v1 = v / 6 * pow3cosphi * (v / rho - pow2tanphi);
        double VI = v / 120 * pow5cosphi
                * (5 - 18 * pow2tanphi + pow4tanphi + 14 * n2 - 58 * pow2tanphi * n2);
        double Y = P * IV + dolechY + pow3P * v1 + pow5P * VI;

        PointDTO ketqua = new PointDTO(X, Y, 0.0, "");
        return ketqua;
    }

    /**
     * Inverse projection. It returns latitude and longitude in decimal degrees, not the radians
     * that convertBLtoXY takes, and sets the height to 0. Unlike the forward direction, it leaves
     * localSetup unchanged.
     */
    public static PointblhDTO convertXYtoBL(LocalSetupDTO localSetup, PointDTO XY) {
        double K = localSetup.getK();
        GocDTO kinhtuyentrucGocDTO = localSetup.getKinhtuyentruc();
        ElipsoidDTO Elipsoid_caidat = localSetup.getHequychieuNguoidung().getElipsoid();
        double dolechX = localSetup.getDolechX();
        double dolechY = localSetup.getDolechY();
        double kinhtuyentruc = convertDegreeToDecimal(kinhtuyentrucGocDTO.getDoGoc(),
                kinhtuyentrucGocDTO.getPhut(), kinhtuyentrucGocDTO.getGiay());

        double m_dSemiMajorAxis = Elipsoid_caidat.geta();
        double f = 1 / Elipsoid_caidat.getf();
        double m_dSemiMinorAxis = m_dSemiMajorAxis * (1 - f);

        double m_dLatitudeOrigin = 0;
        double m_dLongitudeOrigin = kinhtuyentruc;
        double m_dFalseNorthing = dolechX;
        double m_dFalseEasting = dolechY;
        double m_dScaleFactorAtOrigin = K;

        double m_a = m_dSemiMajorAxis * m_dScaleFactorAtOrigin;
        double m_b = m_dSemiMinorAxis * m_dScaleFactorAtOrigin;
        double m_e2 = (m_a * m_a - m_b * m_b) / (m_a * m_a);
        double m_N = (m_a - m_b) / (m_a + m_b);
        double m_pow2N = m_N * m_N;
        double m_pow3N = m_N * m_pow2N;

        double northing = XY.getX();
        double easting = XY.getY();

        double PI = Math.PI;

        // I
        double phiDash = (northing - m_dFalseNorthing) / m_a
                + ((m_dLatitudeOrigin) * PI / 180);
        double phi = phiDash;
        double phi1 = m_dLatitudeOrigin * PI / 180;
        double M = m_b * (
                (1 + m_N + 5 * m_pow2N / 4 + 5 * m_pow3N / 4)
                        * (phi - phi1) - (3 * m_N + 3 * m_pow2N + 21 * m_pow3N / 8)
                        * Math.sin(phi - phi1) * Math.cos(phi + phi1)
                        + (15 * m_pow2N / 8 + 15 * m_pow3N / 8)
                        * Math.sin(2 * (phi - phi1)) * Math.cos(2 * (phi + phi1))
                        - (35 * m_pow3N / 24)
                        * Math.sin(3 * (phi - phi1)) * Math.cos(3 * (phi + phi1)));
        // Fixed-point refinement of the footpoint latitude: each pass adds the remaining
        // meridian-arc gap divided by m_a to phi, until the gap is within 0.001 (in the units of
        // a) either way, so a point south of the false northing is refined too.
        while (Math.abs(northing - m_dFalseNorthing - M) > 0.001) {
            phi = phi + (northing - m_dFalseNorthing - M) / m_a;
            M = m_b * (
                    (1 + m_N + 5 * m_pow2N / 4 + 5 * m_pow3N / 4)
                            * (phi - phi1) - (3 * m_N + 3 * m_pow2N + 21 * m_pow3N / 8)
                            * Math.sin(phi - phi1) * Math.cos(phi + phi1)
                            + (15 * m_pow2N / 8 + 15 * m_pow3N / 8)
                            * Math.sin(2 * (phi - phi1)) * Math.cos(2 * (phi + phi1))
                            - (35 * m_pow3N / 24)
                            * Math.sin(3 * (phi - phi1)) * Math.cos(3 * (phi + phi1)));
        }
        // The radii of curvature and n2 are evaluated at the converged footpoint latitude, not at
        // the final latitude.
        double v = m_a / (Math.sqrt(1 - Math.pow(Math.sin(phi), 2) * m_e2));
        double rho = (1 - m_e2) * v
                / ((1 - Math.pow(Math.sin(phi), 2) * m_e2));
        double n2 = v / rho - 1;

        // latitude
        double VII = Math.tan(phi) / (2 * rho * v);
        double VIII = Math.tan(phi)
                / (24 * rho * Math.pow(v, 3))
                * (5 + 3 * Math.pow(Math.tan(phi), 2) + n2 - 9 * n2
                * Math.pow(Math.tan(phi), 2));
        double IX = Math.tan(phi)
                / (720 * rho * Math.pow(v, 5))
                * (61 + 90 * Math.pow(Math.tan(phi), 2) + 45
                * Math.pow(Math.tan(phi), 4));

        // Easting relative to the false easting; the longitude correction uses its odd powers.
        double Et = easting - m_dFalseEasting;
        // The corrections are applied in radians, and the result is converted to degrees at the
        // end.
        double latitude = (phi - (Math.pow(Et, 2)) * VII + (Math.pow(Et, 4))
                * VIII - (Math.pow(Et, 6)) * IX)
                * 180 / PI;

        // longitude
        double X = (1 / Math.cos(phi)) / v;
        double XI = (1 / Math.cos(phi))
                / (6 * Math.pow(v, 3))
                * ((v / rho) + 2 * Math.pow(Math.tan(phi), 2));
        double XII = (1 / Math.cos(phi))
                / (120 * Math.pow(v, 5))
                * (5 + 28 * Math.pow(Math.tan(phi), 2) + 24 * Math.pow(
                Math.tan(phi), 4));
        double XIIA = (1 / Math.cos(phi))
                / (5040 * Math.pow(v, 7))
                * (61 + 662 * Math.pow(Math.tan(phi), 2) + 1320 * Math.pow(
                Math.tan(phi), 4) + 720 * Math.pow(Math.tan(phi), 6));

        // The correction is converted to degrees before being added to the central meridian, which
        // is already in decimal degrees.
        double longitude = (m_dLongitudeOrigin + (Et * X
                - (Math.pow(Et, 3)) * XI + (Math.pow(Et, 5)) * XII - (Math.pow(
                Et, 7))
                * XIIA)
                * 180 / PI);

        PointblhDTO ketqua = new PointblhDTO(latitude, longitude, 0.0);
        return ketqua;
    }

    /**
     * Multiplies by π/180; for example, 180 gives π.
     */
    public static double convertdegree_to_radian(double degree) {
        double ketqua = Math.PI * degree / 180;
        return ketqua;
    }

    public static double convertRadianToDegreeDecimal(double radian) {
        return radian * 180 / Math.PI;
    }

    /**
     * The sign comes only from degree; minutes and seconds are added to its magnitude. Example:
     * (-105, 30, 0) gives -105.5. This is the inverse of the split done by convertDecimalToGoc.
     */
    public static double convertDegreeToDecimal(int degree, int minute, double second) {
        double ketqua = Math.abs(degree) + minute / 60.0 + second / 3600.0;
        return degree < 0 ? -ketqua : ketqua;
    }

    /**
     * Wraps an Android fix as a point in degrees with altitude in metres. A null location gives
     * null.
     */
    public static PointblhDTO updateWithNewLocation(Location location) {
        PointblhDTO rt = null;

        // decode vi tri hien tai thanh toa do
        if (location != null) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            double alt = location.getAltitude();
            rt = new PointblhDTO(lat, lon, alt);
        }
        return rt;
    }

    /**
     * Shifts a WGS84 point (B and L in radians, H in metres) onto the local datum with a
     * first-order formula. It uses three translations, three rotations and a scale term, each
     * negated before use. Rotations are stored in arc-seconds, and π/648000 converts them to
     * radians. The result is in radians and metres.
     */
    public static PointblhDTO convertWGS84BLtoLocalBL(LocalSetupDTO localSetup, PointblhDTO BLH) {
        // Source ellipsoid with a = 6378137 m. Its inverse flattening differs slightly from the
        // one set in cloneLocalSetupOnWgs84.
        ElipsoidDTO WGS84 = new ElipsoidDTO("", 6378137.0, 298.2572326660156);
        ElipsoidDTO Elipsoid_caidat = localSetup.getHequychieuNguoidung().getElipsoid();
        DatumDTO baythamso = localSetup.getHequychieuNguoidung().getDatum();
        double DX = (-1) * baythamso.getdx();
        double DY = (-1) * baythamso.getdy();
        double DZ = (-1) * baythamso.getdz();
        double Wx = (-1) * baythamso.getwx() * Math.PI / 648000.0;
        double Wy = (-1) * baythamso.getwy() * Math.PI / 648000.0;
        double Wz = (-1) * baythamso.getwz() * Math.PI / 648000.0;
        double B = BLH.getB();
        double L = BLH.getL();
        double H = BLH.getH();

        // tinh toan he tham chieu cu

        double f = 1 / WGS84.getf();
        double a = WGS84.geta();
        double b = a * (1 - f);
        double e2 = (a * a - b * b) / (a * a);
        // Meridian radius M and prime-vertical radius N of the WGS84 ellipsoid at latitude B.
        double M = a * (1 - e2) / Math.pow((1 - e2 * Math.pow(Math.sin(B), 2)), 1.5);
        double N = a / Math.pow((1 - e2 * Math.pow(Math.sin(B), 2)), 0.5);

        // tinh toan he tham chieu moi
        double Da = Elipsoid_caidat.geta() - a;
        double Df = 1 / Elipsoid_caidat.getf() - f;
        // This treats getm() as a scale ratio near 1, so Dm is its difference from unity. The
        // default datum built in convertLineToLocalSetup uses 1 for m.
        double Dm = 1 - baythamso.getm();
        // tinh toan buoc 1, 2
        double P = 1;
        // With P = 1, MHP is M + H and NHP is (N + H)·cosB. These are the divisors that turn
        // metric offsets into angles.
        double MHP = (M + H) / P;
        double NHP = (N + H) * Math.cos(B) / P;
        // The part of the latitude change caused by the ellipsoid and scale differences, in metres
        // along the meridian.
        double DB1 = 1 / a
                * N
                * e2
                * Math.sin(B)
                * Math.cos(B)
                * Da
                + (a * M / b + N * b / a) * Math.sin(B) * Math.cos(B)
                * Df - N * e2 * Math.sin(B) * Math.cos(B) * Dm;
        double DH1 = -(Da * a / N) + b / a * Df * N * Math.pow(Math.sin(B), 2)
                + ((1.0 - Math.pow(Math.sin(B), 2) * e2) * N + H) * Dm;
        // tinh toan buoc 3
        double DB3 = -((1.0 - Math.pow(Math.sin(B), 2) * e2) * N + H) * Math.sin(L) * Wx
                + ((1.0 - Math.pow(Math.sin(B), 2) * e2) * N + H) * Math.cos(L) * Wy + 0.0 * Wz;
        double DL3 = ((1.0 - Math.pow(Math.sin(B), 2) * e2) * N + H) * Math.sin(B) * Math.cos(L) * Wx
                + ((1.0 - Math.pow(Math.sin(B), 2) * e2) * N + H) * Math.sin(B) * Math.sin(L) * Wy - NHP * Wz;
        double DH3 = (-N * e2 * Math.sin(B) * Math.cos(B)) * Math.sin(L) * Wx
                + (N * e2 * Math.sin(B) * Math.cos(B)) * Math.cos(L)
                * Wy + 0.0 * Wz;
        // tinh toan buoc 4,5
        double MHP_DB = -Math.sin(B) * Math.cos(L) * DX - Math.sin(B)
                * Math.sin(L) * DY + Math.cos(B) * DZ + DB1 + DB3;
        double NHP_cosB_DL = -Math.sin(L) * DX + Math.cos(L) * DY + DL3;
        double DH = Math.cos(B) * Math.cos(L) * DX + Math.cos(B) * Math.sin(L)
                * DY + Math.sin(B) * DZ + DH1 + DH3;
        // Dividing by the radii turns metres into radians.
        double DB = MHP_DB / MHP;
        double DL = NHP_cosB_DL / NHP;
        PointblhDTO kq = new PointblhDTO(B + DB, L + DL, H + DH);
        return kq;
    }

    /**
     * Takes WGS84 latitude and longitude in degrees, drops the height, converts to radians, shifts
     * the datum and then projects. The result is stamped with the current time and the setup it
     * was computed for.
     */
    public static PointDTO convertWGS84BL_to_LocalXY(LocalSetupDTO localSetup, PointblhDTO BLH_wgs84) {
        PointblhDTO BL = new PointblhDTO(
                convertdegree_to_radian(BLH_wgs84.getB()),
                convertdegree_to_radian(BLH_wgs84.getL()), 0);
        // Calculate new latitude and longtitude
        PointblhDTO BLH_new = convertWGS84BLtoLocalBL(localSetup, BL);
        // Find XY position from BL
        PointDTO XY_new = convertBLtoXY(localSetup, BLH_new);
        XY_new.setTime(new Date());
        XY_new.setLocalSetup(localSetup);
        return XY_new;
    }

    /**
     * Builds new ellipsoid and datum objects, so replacing the clone's ellipsoid leaves the source
     * setup's ellipsoid as it was.
     */
    private static LocalSetupDTO cloneLocalSetup(LocalSetupDTO source) {
        ElipsoidDTO el = source.getHequychieuNguoidung().getElipsoid();
        DatumDTO dat = source.getHequychieuNguoidung().getDatum();
        return new LocalSetupDTO(null, source.getKinhtuyentruc(),
                source.getMuichieu(), source.getDocaomucnuocbien(),
                source.getDolechX(), source.getDolechY(),
                source.isCoordiXY(),
                new HequychieuNguoidungDTO(
                        new ElipsoidDTO(el.getname(), el.geta(), el.getf()),
                        new DatumDTO(dat.getname(), dat.getdx(), dat.getdy(), dat.getdz(), dat.getwx(), dat.getwy(), dat.getwz(), dat.getm())
                ));
    }

    /**
     * A clone of the setup whose ellipsoid is WGS84.
     */
    private static LocalSetupDTO cloneLocalSetupOnWgs84(LocalSetupDTO source) {
        // Used whenever a grid point must be treated as lying on the WGS84 ellipsoid with the
        // source setup's meridian, scale and offsets.
        LocalSetupDTO clone = cloneLocalSetup(source);
        clone.getHequychieuNguoidung().setElipsoid(new ElipsoidDTO("WGS84", 6378137, 298.257223563));
        return clone;
    }

    /**
     * Approximates the inverse of the datum shift. The grid point is inverted on a WGS84 clone,
     * and the forward shift is computed at that position. The shift is then applied with the
     * opposite sign: B_result = B_old − (B_new − B_old). The result is projected on the same
     * clone. Example: a forward shift of +2e-6 rad in latitude gives a latitude of B_old − 2e-6.
     */
    public static PointDTO convertKhactoWGS84(LocalSetupDTO localSetup, PointDTO XY_khac) {
        // update elipsoidDTO
        LocalSetupDTO localSetup_new = cloneLocalSetupOnWgs84(localSetup);
        // convert XY -> BLH
        PointblhDTO BL_old = convertXYtoBL(localSetup_new, XY_khac);
        // Convert to radian
        PointblhDTO BL_old1 = new PointblhDTO(convertdegree_to_radian(BL_old.getB()),
                convertdegree_to_radian(BL_old.getL()), 0.0);
        // Calculate new latitude and longtitude
        PointblhDTO BL_new = convertWGS84BLtoLocalBL(localSetup_new, BL_old1);

        // apply the shift in the opposite direction
        double DB = BL_old1.getB() - BL_new.getB();
        double DL = BL_old1.getL() - BL_new.getL();

        BL_new.setB(BL_old1.getB() + DB);
        BL_new.setL(BL_old1.getL() + DL);
        PointDTO XY_new = convertBLtoXY(localSetup_new, BL_new);
        return XY_new;
    }

    /**
     * Local grid coordinates in, WGS84 latitude and longitude in decimal degrees out, with the
     * height set to 0.
     */
    public static PointblhDTO convertLocalXYtoWgs84BL(LocalSetupDTO localSetup, PointDTO XY_khac) {
        PointDTO XY_WGS84 = convertKhactoWGS84(localSetup, XY_khac);
        // The grid point is on the WGS84 ellipsoid, so it is inverted on a WGS84 clone of the setup.
        PointblhDTO BL_WGS84 = convertXYtoBL(cloneLocalSetupOnWgs84(localSetup), XY_WGS84);
        return BL_WGS84;
    }

    public static PointblhDTO convertLocalBLtoWgs84BL(LocalSetupDTO localSetup, PointblhDTO bl) {
        // no central meridian set: derive it from the point's longitude
        if (localSetup.getKinhtuyentruc().getDoGoc() == 0) {
            // This replaces the central meridian on the caller's setup with the point's longitude
            // in D/M/S, so the change persists. Example: L = 1.8326 rad gives about 105°.
            localSetup.setKinhtuyentruc(convertRadianToGoc(bl.getL()));
        }
        // bl must be in radians. It is projected onto the local grid first, so that the
        // grid-to-WGS84 path can be reused.
        PointDTO xy_local = convertBLtoXY(localSetup, bl);
        return convertLocalXYtoWgs84BL(localSetup, xy_local);
    }

    /**
     * Takes degrees and projects them directly on the setup's ellipsoid, with no datum shift.
     */
    public static PointDTO convertDecimalBLtoXY(Context context, double b,
                                                double l, LocalSetupDTO localsetup) {
        PointblhDTO bl = new PointblhDTO(convertdegree_to_radian(b),
                convertdegree_to_radian(l), 0.0);
        PointDTO xy = ConverterUtils.convertBLtoXY(localsetup, bl);
        return xy;
    }

    /**
     * Builds a setup from one projection definition line. The datum is chosen by name: a fixed
     * list maps to named entries, and any other name is matched against the full datum file. The
     * ellipsoid values, false northing and false easting are narrowed to float.
     */
    public static LocalSetupDTO convertLineToLocalSetup(Context con, String line,
                                                        Handler hl, List<DatumDTO> listdatum) {

        // known datum names map to fixed entries; others are looked up and may need a select dialog
        LocalSetupTxtDTO obj = new LocalSetupTxtDTO(line);
        ElipsoidDTO elipsoid = new ElipsoidDTO(obj.getSpheroidName(), (float) obj.getSpheroid_val1(), (float) obj.getSpheroid_val2());
        // Fallback when no datum matches or several do: zero shift and m = 1, no change of scale.
        // listdatum is left empty unless the user must choose among several datums.
        DatumDTO datumSelect = new DatumDTO("", 0, 0, 0, 0, 0, 0,
                1);
        // Cleared on every call, so the list never holds a previous call's candidates.
        listdatum.clear();
        String datumName = obj.getDatumName();
        if ("D_WGS_1972".equals(datumName)) {
            datumSelect = FileUtil.findOldDatumByName(con, "WGS 72");
        } else if ("D_WGS_1984".equals(datumName)) {
            datumSelect = FileUtil.findOldDatumByName(con, "WGS 84");
        } else if ("D_North_American_1927".equals(datumName)) {
            datumSelect = FileUtil.findOldDatumByName(con, "NAD 27");
        } else if ("D_North_American_1983".equals(datumName)) {
            datumSelect = FileUtil.findOldDatumByName(con, "NAD 83");
        } else if ("D_Australian_1984".equals(datumName)) {
            datumSelect = FileUtil.findOldDatumByName(con, "Australian 1984");
        } else if ("D_Vietnam_2000".equals(datumName)) {
            datumSelect = FileUtil.findOldDatumByName(con, "VN 2000");
        } else if ("D_Belge_1950".equals(datumName)) {
            datumSelect = FileUtil.findOldDatumByName(con, "Belgium 50");
        } else if ("D_NTF".equals(datumName)) {
            datumSelect = FileUtil.findOldDatumByName(con, "Nouv Trig de France 1");
        } else if ("D_Luxembourg_1930".equals(datumName)) {
            datumSelect = FileUtil.findOldDatumByName(con, "Nouv Trig de Lux");
        } else {
            List<DatumDTO> datumFromName = getDatumFromName(con, datumName);
            if (datumFromName.size() > 1) {
                // This shows a dialog and returns at once. The choice is sent through hl as an
                // index into listdatum, and the setup below is still built with the fallback datum.
                listdatum.addAll(datumFromName);
                FileUtil.showSelectDialog(con, datumFromName, hl);
            } else if (datumFromName.size() == 1) {
                datumSelect = datumFromName.get(0);
            }
        }

        // The central meridian in decimal degrees is turned into D/M/S, with the sign carried on
        // the degrees.
        GocDTO ktt = ConverterUtils.convertDecimalToGoc(obj.getpCentral_Meridian());
        HequychieuNguoidungDTO hqc = new HequychieuNguoidungDTO(elipsoid, datumSelect);
        String proname = obj.getProjectionName();
        System.out.println("" + proname);
        boolean isXY;
        // isXY is true only when the projection name is non-null and non-empty.
        if ((obj.getProjectionName() != null) && (!"".equals(obj.getProjectionName())) && (obj.getProjectionName().length() > 0))
            isXY = true;
        else
            isXY = false;

        // False_Northing becomes dolechX, which convertBLtoXY adds to the northing X, and
        // False_Easting becomes dolechY.
        LocalSetupDTO localsetup = new LocalSetupDTO(null, ktt, "", 0, (float) obj.getpFalse_Northing(),
                (float) obj.getpFalse_Easting(), isXY, hqc);

        // The scale factor is set after construction; it is also stored as text in the muichieu
        // field below.
        localsetup.setScaleFactor(obj.getpScale_factor());

        try {
            localsetup.setMuichieu(String.valueOf(obj.getpScale_factor()));
        } catch (Exception e2) {
            localsetup.setMuichieu("0.9999");
        }

        localsetup.setUnitGName(obj.getUnitGName());
        localsetup.setUnitGVal(obj.getUnitG_val1());

        localsetup.setUnitDaiName(obj.getUnitDaiName());
        localsetup.setUnitDaiVal(obj.getUnitDai_val1());

        localsetup.setNamePROJCS(obj.getProjcsName());
        return localsetup;
    }

    /**
     * Drops the first two characters of the name and returns one entry for each line of
     * datum/datum_full.txt containing the rest. Example: "D_Foo" searches for "Foo", which also
     * matches a line with "Foo 2", so several entries can come back. A name shorter than two
     * characters throws StringIndexOutOfBoundsException, and a name of exactly two characters
     * matches every line.
     */
    public static List<DatumDTO> getDatumFromName(Context con, String name) {
        List<DatumDTO> rt = new ArrayList<>();
        List<ConfigLine> listDatum = FileUtil.readConfigFile(con, "datum/datum_full.txt");
        String s = name.substring(2, name.length());
        for (ConfigLine item : listDatum) {
            if (item.getLine().contains(s)) {
                String line = item.getLine();
                DatumTxtDTO datumobj = new DatumTxtDTO(line);
                rt.add(datumobj);
            }
        }
        return rt;
    }
}
