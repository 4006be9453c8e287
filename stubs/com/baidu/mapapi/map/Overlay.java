// Stand-in for the Baidu map SDK's Overlay: something drawn on a BaiduMap (Marker, Polyline).
package com.baidu.mapapi.map;

public abstract class Overlay {
}
