// Stand-in for the Baidu map SDK's PolylineOptions: builder of a Polyline (points, width, colour, dotted).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * points() needs at least two points and keeps an unmodifiable copy of them. build throws if
 * points() never succeeded, and width ignores values below 1.
 */
public class PolylineOptions extends OverlayOptions {
    List<LatLng> points;
    int width = 5;
    int color = 0xFF000000;
    boolean dottedLine;

    public PolylineOptions points(List<LatLng> points) {
        if (points == null || points.size() < 2) throw new IllegalArgumentException("points count can not less than 2");
        this.points = Collections.unmodifiableList(new ArrayList<>(points));
        return this;
    }

    public PolylineOptions width(int width) {
        if (width > 0) this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    @Override
    Overlay build() {
        if (points == null) throw new IllegalStateException("when you add polyline, you must at least supply 2 points");
        return new Polyline(points, width, color, dottedLine);
    }
}
