/*
 * Helpers for map work: drawing a text label into a padded bitmap, rendering a View off screen at
 * a fixed size, the great-circle distance in metres between two LatLng points, the centroid of a
 * point list taken on the sphere, and the compass bearing from one point to another. bearing wraps
 * each point in a GeoCoordinate, which holds its angles in radians and a latitude-dependent
 * radius, and bearingBetween uses these values to turn angle differences into metres. The methods
 * share no state.
 */
package com.ixdatro.base.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.ixdatro.base.map.data.LatLng;

import java.util.List;

/**
 * 和地理位置密切相关的工具函数
 */
public class GeoUtil {
    /** 创建一个文本bitmap */
    public static Bitmap createTextBitmap(String text, int textSize, int textColor, boolean bold) {
        // text must be non-null because its length is read; textSize is treated as sp for the font
        // and as dp for the padding.
        Paint text_paint = new Paint();
        Rect bounds = new Rect();
        text_paint.setAntiAlias(true);
        text_paint.setTextSize(com.blankj.utilcode.util.SizeUtils.sp2px(textSize));
        text_paint.setColor(textColor);
        if (bold) {
            text_paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        text_paint.getTextBounds(text, 0, text.length(), bounds);

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // Integer division sets the padding: textSize 14 gives 14/2+1 = 8 dp on the left and right
        // and 14/10+1 = 2 dp on the top and bottom.
        int x = com.blankj.utilcode.util.SizeUtils.dp2px(textSize / 2 + 1);
        int y = com.blankj.utilcode.util.SizeUtils.dp2px(textSize / 10 + 1);
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() + 2 * x, bounds.height() + 2 * y, config);
        Canvas canvas = new Canvas(bitmap);
        // drawText places the baseline at the given y, so the baseline sits y pixels above the
        // bottom edge.
        canvas.drawText(text, x, canvas.getHeight() - y, text_paint);
        return bitmap;
    }

    /**
     * One point with its degrees, radians and two radii, built once so bearingBetween can read
     * them directly.
     */
    public static class GeoCoordinate {
        double latDegrees;
        double latMinutes;
        double lngDegrees;
        double lngMinutes;
        double latitude;
        double longitude;
        double latRad;
        double lngRad;
        double radius;
        double parallelRadius;

        public GeoCoordinate(double latitude, double longitude) {
            // The int casts truncate toward zero, so -12.5 gives -12 degrees and -30 minutes.
            this.latDegrees = (int) latitude;
            this.latMinutes = (int) ((latitude - latDegrees) * 60);
            this.lngDegrees = (int) longitude;
            this.lngMinutes = (int) ((longitude - lngDegrees) * 60);
            this.latitude = latitude;
            this.longitude = longitude;
            this.latRad = latitude * Math.PI / 180.0d;
            this.lngRad = longitude * Math.PI / 180.0d;
            // A radius in metres that changes linearly with latitude, from 6378137 at latitude 0
            // to 6356725 at latitude 90.
            this.radius = 6356725d + (21412.0d * (90.0d - this.latitude) / 90.0d);
            // This is the radius of the circle of latitude; at 60 degrees it is half of radius.
            this.parallelRadius = this.radius * (Math.cos(latRad));
        }
    }

    //计算两地之间的距离
    public static double distance(LatLng p1, LatLng p2) {
        //Radius of Earth at sea level
        int EARTH_RADIUS = 6371;
        //角度转弧度系数
        double PI = 0.017453292519943295;
        double lat1 = (PI * p1.getLatitude());
        double lat2 = (PI * p2.getLatitude());
        double lng1 = (PI * p1.getLongitude());
        double lng2 = (PI * p2.getLongitude());

        // Spherical law of cosines with a radius in km. Rounding can push the cosine just past ±1,
        // where acos returns NaN, so it is clamped first. Two equator points 1 degree apart give
        // 0.017453 rad × 6371 ≈ 111.19 km.
        double dis = EARTH_RADIUS * (Math.acos(Math.max(-1d, Math.min(1d, (Math.sin(lat1) * Math.sin(lat2)) + (Math.cos(lat1) * Math
            .cos(lat2) * Math.cos(lng2 - lng1))))));
        // Converts km to metres: 111.19 km becomes about 111195.
        return dis * 1000;
    }

    /**
     * 测量并绘制 View
     */
    public static Bitmap captureView(View view, int width, int height) {
        //测量使得view指定大小
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        // EXACTLY specs force the measured size to be width × height, whatever the view asks for.
        view.measure(measuredWidth, measuredHeight);
        //调用layout方法布局后，可以得到view的尺寸大小
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // After layout, getWidth and getHeight equal the measured size. Bitmap.createBitmap throws
        // if either one is 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Averages unit 3D vectors instead of raw degrees, so points at lng 179 and -179 give 180 and
     * not 0.
     */
    public static LatLng centroid(List<LatLng> list) {
        double x = 0;
        double y = 0;
        double z = 0;

        int count = list.size();
        for (LatLng point : list) {
            double lat = point.getLatitude() * Math.PI / 180d;
            double lon = point.getLongitude() * Math.PI / 180d;

            double a = Math.cos(lat) * Math.cos(lon);
            double b = Math.cos(lat) * Math.sin(lon);
            double c = Math.sin(lat);
            x += a;
            y += b;
            z += c;
        }

        // An empty list divides 0 by 0 here, so both coordinates of the result are NaN.
        x /= count;
        y /= count;
        z /= count;

        double center_lon = Math.atan2(y, x);
        double center_sqrt = Math.sqrt(x * x + y * y);
        // Latitude is the angle between the averaged vector and its projection onto the equatorial
        // plane.
        double center_lat = Math.atan2(z, center_sqrt);

        return new LatLng(center_lat * 180d / Math.PI, center_lon * 180d / Math.PI);
    }

    public static double bearingBetween(GeoCoordinate from, GeoCoordinate to) {
        // Gives the acute angle from the north-south line, in degrees, as east-west metres over
        // north-south metres. The radii come from the start point. A pure east or west move
        // divides by zero and gives 90.
        double angle = Math.atan(Math.abs((to.lngRad - from.lngRad) * from.parallelRadius / ((to.latRad - from.latRad) * from.radius))) * 180.0d / Math.PI;
        double dt_ew = to.longitude - from.longitude;
        double dt_ns = to.latitude - from.latitude;
        // Turns the acute angle into a clockwise bearing. East and south gives 180 - angle (due
        // east: 90). South and not east gives 180 + angle. West and not south gives 360 - angle
        // (due west: 270). North-east stays as it is.
        if ((dt_ew) > 0 && (dt_ns <= 0)) {
            angle = 90.0d - angle + 90.0d;
        } else if ((dt_ew <= 0) && (dt_ns < 0)) {
            angle = 180.0d + angle;
        } else if ((dt_ew < 0) && (dt_ns >= 0)) {
            angle = 270.0d + (90.0d - angle);
        }
        // Identical points give 0/0 and then NaN; these are reported as 0.
        if (Double.isNaN(angle)) {
            angle = 0;
        }
        return angle;
    }

    public static double bearing(LatLng from, LatLng to) {
        return bearingBetween(new GeoCoordinate(from.getLatitude(), from.getLongitude()), new GeoCoordinate(to.getLatitude(), to.getLongitude()));
    }
}
