/*
 * Pairs a slider label with its position, given as a fraction of the track.
 */
package unnamed;

class Preset {
  public String name;
  public float fraction;

  public Preset( String name, float fraction ) {
    this.name = name;
    this.fraction = fraction;
  }
}
