/*
 * One row of the time-axis scale table: the seconds-per-pixel bound below which the row may be
 * chosen, the spacing in seconds of labelled ticks and of grid lines, the date formats for the two
 * parts of each label, a unit suffix appended to the second part, and an id.
 */
package unnamed;

import java.text.SimpleDateFormat;

public class ScaleRange {
    public float tillSpp;
    public int annotationStep;
    public int gridStep;
    public SimpleDateFormat annotationFormat;
    public SimpleDateFormat labelFormat;
    public int id;
    public String unitSuffix;

    public ScaleRange(float tillSpp, int annotationStep, int gridStep, SimpleDateFormat annotationFormat, SimpleDateFormat labelFormat, String unitSuffix, int id) {
        super();
        this.tillSpp = tillSpp;
        this.annotationStep = annotationStep;
        this.gridStep = gridStep;
        this.annotationFormat = annotationFormat;
        this.labelFormat = labelFormat;
        this.unitSuffix = unitSuffix;
        this.id = id;
    }

    @Override
    public String toString() {
        return "ScaleRange [tillSPP=" + tillSpp + ", annStep=" + annotationStep + ", gridStep=" + gridStep + ", annFormat1=" + annotationFormat + ", annFormat2=" + labelFormat+ ", id=" + id + "]";
    }
    
}
