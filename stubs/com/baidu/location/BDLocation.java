// Stand-in for the Baidu location SDK's BDLocation: one position fix, built from an Android Location.
// No geocoding here (as on a device without network): address getters return null.
package com.baidu.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation implements Parcelable {
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private double latitude, longitude;
    private float radius, speed;
    private int locType;
    private String time, coorType;

    public BDLocation() {
    }

    BDLocation(Location l, String coorType) {
        latitude = l.getLatitude();
        longitude = l.getLongitude();
        radius = l.hasAccuracy() ? l.getAccuracy() : 0f;
        speed = l.hasSpeed() ? l.getSpeed() * 3.6f : 0f; // km/h
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(l.getTime()));
        // Every fix gets the network type, even one built from a GPS-provider Location, unlike the
        // Baidu SDK, which reports satellite fixes with its own GPS location type.
        locType = TypeNetWorkLocation;
        this.coorType = coorType;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getRadius() { return radius; }
    public float getSpeed() { return speed; }
    public int getLocType() { return locType; }
    public String getTime() { return time; }
    public String getCoorType() { return coorType; }
    public String getAddrStr() { return null; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeFloat(radius);
        out.writeFloat(speed);
        out.writeInt(locType);
        out.writeString(time);
        out.writeString(coorType);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation b = new BDLocation();
            b.latitude = in.readDouble();
            b.longitude = in.readDouble();
            b.radius = in.readFloat();
            b.speed = in.readFloat();
            b.locType = in.readInt();
            b.time = in.readString();
            b.coorType = in.readString();
            return b;
        }

        @Override
        public BDLocation[] newArray(int size) { return new BDLocation[size]; }
    };
}
