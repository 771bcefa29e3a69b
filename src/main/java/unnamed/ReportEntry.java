/*
 * A mutable statistics record that adds a name, two optional Integer bounds and a float ratio to
 * the inherited first and second values. The copy constructor and the copy method both build a new
 * record holding every field of the source.
 */
package unnamed;

public class ReportEntry extends IntPair {
   private String name;
   private Integer lowerBound;
   private Integer upperBound;
   private float ratio;

   public ReportEntry() {
      super();
   }

   public ReportEntry(ReportEntry toCopy) {
      // IntPair's two-int constructor sets start and end, so first and second are copied here.
      this.first = toCopy.first;
      this.second = toCopy.second;
      this.name = toCopy.name;
      this.lowerBound = toCopy.lowerBound;
      this.upperBound = toCopy.upperBound;
      this.ratio = toCopy.ratio;
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   /**
    * The bounds are boxed, so they stay null until set.
    */
   public Integer getLowerBound() {
      return lowerBound;
   }

   public void setLowerBound(Integer lowerBound) {
      this.lowerBound = lowerBound;
   }

   public Integer getUpperBound() {
      return upperBound;
   }

   public void setUpperBound(Integer upperBound) {
      this.upperBound = upperBound;
   }

   public float getRatio() {
      return ratio;
   }

   public void setRatio(float ratio) {
      this.ratio = ratio;
   }

   /**
    * Copies the argument, not the receiver; this instance's own fields play no part in the result.
    */
   public ReportEntry copy(ReportEntry stat) {
      return new ReportEntry(stat);
   }
}
