package com.taldaro.viewer.model2;

/**
 * <p>
 * Named location with coordinates and an order.
 * </p>
 *
 */
public class GeoPoint {
  /** name of location point */
  public String name;
  /** latitude of location point */
  public double latitude;
  /** longitude of location point */
  public double longitude;
  /** order of location point */
  public int order;

  /**
   * Constructor for point class; coordinates are parsed from strings.
   */
  public GeoPoint(String name, String latitude, String longitude, int order) {
    // If parsing throws, the fields assigned so far keep their values. The rest stay at 0, so the
    // name may be set with coordinates 0.0.
    try {
      this.name = name;
      this.latitude = Double.parseDouble(latitude);
      this.longitude = Double.parseDouble(longitude);
      this.order = order;
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
  }
}
