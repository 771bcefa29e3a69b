package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.benchmark.BenchmarkTaskItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.AbstractIperfWatcher;
import unnamed.BinaryCodec;
import unnamed.Loggers2;
import unnamed.SpeedResult;

public class SpeedTask$StItem extends BenchmarkTaskItem<SpeedResult> {
    @Expose
    public MetricItem tx;
    @Expose
    public MetricItem rx;
    public List<AbstractIperfWatcher> watchers;
    public volatile boolean watcherFinished;

    public SpeedTask$StItem() {
        this.tx = new MetricItem();
        this.rx = new MetricItem();
    }

    public SpeedTask$StItem(Device e) {
        super(e);
        this.tx = new MetricItem();
        this.rx = new MetricItem();
    }

    @Override
    public void saveAsBinary(BinaryCodec bc) {
        super.saveAsBinary(bc);
        // Tags 40 and 41 here are item-level and must stay in step with loadFromBinary.
        bc.writeField(this.tx, 40);
        bc.writeField(this.rx, 41);
    }

    @Override
    public void loadFromBinary(BinaryCodec bc) {
        super.loadFromBinary(bc);
        this.tx = (MetricItem)bc.readField(40);
        this.rx = (MetricItem)bc.readField(41);
    }

    /**
     * -1000 in either argument means that direction has no sample. It is skipped, leaving the
     * aggregates and the stored entry unchanged.
     */
    public SpeedResult recordSample(int txValue, int rxValue, int timeIndex) {
        SpeedResult res = this.getOrCreateEntry(timeIndex);
        if(res != null) {
            if(txValue != -1000) {
                this.tx.addValue(txValue);
                res.txValue = txValue;
            }

            if(rxValue != -1000) {
                this.rx.addValue(rxValue);
                res.rxValue = rxValue;
            }
        } else {
            Loggers2.tasksLog.warn("TxRx entry for time " + timeIndex + " is null.");
        }

        return res;
    }

    /**
     * Pads the list with -1000 sentinel entries up to timeIndex, so samples may arrive out of
     * order. Example: if timeIndex is 3 and the list is empty, indices 0 to 3 are added.
     * Synchronized because samples can arrive from several threads.
     */
    private synchronized SpeedResult getOrCreateEntry(int timeIndex) {
        if(this.entries == null) {
            this.entries = new ArrayList();
        }

        // A negative timeIndex makes get() throw, because the padding loop never runs.
        while(this.entries.size() - 1 < timeIndex) {
            this.entries.add(new SpeedResult(this.devId, -1000, -1000, this.entries.size()));
        }

        return (SpeedResult)this.entries.get(timeIndex);
    }

    @Override
    public String getPropertyIcon(String key) {
        return this.element.getPropertyIcon(key);
    }

    @Override
    public Comparator createComparator(String key) {
        switch(key) {
            case "txCurr":
                return (Comparator<SpeedTask$StItem>)(o1, o2) -> {
                    return Integer.valueOf(o1.tx.curr).compareTo(Integer.valueOf(o2.tx.curr));
                };
            case "txMin":
                return (Comparator<SpeedTask$StItem>)(o1, o2) -> {
                    return Integer.valueOf(o1.tx.min).compareTo(Integer.valueOf(o2.tx.min));
                };
            case "txMax":
                return (Comparator<SpeedTask$StItem>)(o1, o2) -> {
                    return Integer.valueOf(o1.tx.max).compareTo(Integer.valueOf(o2.tx.max));
                };
            case "txAvg":
                return (Comparator<SpeedTask$StItem>)(o1, o2) -> {
                    return Integer.valueOf(o1.tx.avg).compareTo(Integer.valueOf(o2.tx.avg));
                };
            case "txTotal":
                return (Comparator<SpeedTask$StItem>)(o1, o2) -> {
                    return Long.valueOf(o1.tx.sum).compareTo(Long.valueOf(o2.tx.sum));
                };
            case "rxCurr":
                return (Comparator<SpeedTask$StItem>)(o1, o2) -> {
                    return Integer.valueOf(o1.rx.curr).compareTo(Integer.valueOf(o2.rx.curr));
                };
            case "rxMin":
                return (Comparator<SpeedTask$StItem>)(o1, o2) -> {
                    return Integer.valueOf(o1.rx.min).compareTo(Integer.valueOf(o2.rx.min));
                };
            case "rxMax":
                return (Comparator<SpeedTask$StItem>)(o1, o2) -> {
                    return Integer.valueOf(o1.rx.max).compareTo(Integer.valueOf(o2.rx.max));
                };
            case "rxAvg":
                return (Comparator<SpeedTask$StItem>)(o1, o2) -> {
                    return Integer.valueOf(o1.rx.avg).compareTo(Integer.valueOf(o2.rx.avg));
                };
            case "rxTotal":
                return (Comparator<SpeedTask$StItem>)(o1, o2) -> {
                    return Long.valueOf(o1.rx.sum).compareTo(Long.valueOf(o2.rx.sum));
                };
            case "rxAvgPlusTxAvg":
                return (Comparator<SpeedTask$StItem>)(o1, o2) -> {
                    // The sum is widened to long before comparison, but the addition itself is int
                    // arithmetic.
                    return Long.valueOf(o1.rx.avg + o1.tx.avg).compareTo(Long.valueOf(o2.rx.avg + o2.tx.avg));
                };
            default:
                return null;
        }
    }

    @Override
    public Object getProperty(String key) {
        switch(key) {
            case "txCurr":
                return Integer.valueOf(this.tx.curr);
            case "txMin":
                return Integer.valueOf(this.tx.min);
            case "txMax":
                return Integer.valueOf(this.tx.max);
            case "txAvg":
                return Integer.valueOf(this.tx.avg);
            case "rxCurr":
                return Integer.valueOf(this.rx.curr);
            case "rxMin":
                return Integer.valueOf(this.rx.min);
            case "rxMax":
                return Integer.valueOf(this.rx.max);
            case "rxAvg":
                return Integer.valueOf(this.rx.avg);
            case "txTotal":
                // The sum is divided by 8, so the total is reported in bytes (for example 800
                // becomes 100). This path does not check the -1000 sentinel, unlike
                // getPropertyAsText.
                return Long.valueOf(this.tx.sum / 8L);
            case "rxTotal":
                return Long.valueOf(this.rx.sum / 8L);
            case "rxAvgPlusTxAvg":
                return Integer.valueOf(this.rx.avg + this.tx.avg);
            default:
                return super.getProperty(key);
        }
    }

    @Override
    public String getPropertyAsText(String key) {
        switch(key) {
            case "txCurr":
                return SpeedTask.formatSpeed(this.tx.curr);
            case "txMin":
                return SpeedTask.formatSpeed(this.tx.min);
            case "txMax":
                return SpeedTask.formatSpeed(this.tx.max);
            case "txAvg":
                return SpeedTask.formatSpeed(this.tx.avg);
            case "rxCurr":
                return SpeedTask.formatSpeed(this.rx.curr);
            case "rxMin":
                return SpeedTask.formatSpeed(this.rx.min);
            case "rxMax":
                return SpeedTask.formatSpeed(this.rx.max);
            case "rxAvg":
                return SpeedTask.formatSpeed(this.rx.avg);
            case "txTotal":
                return SpeedTask.access$3600(this.tx.sum == -1000L?-1000L:this.tx.sum / 8L);
            case "rxTotal":
                return SpeedTask.access$3600(this.rx.sum == -1000L?-1000L:this.rx.sum / 8L);
            case "rxAvgPlusTxAvg":
                // The sentinel is shown only when both averages are missing. If just one is
                // missing, the -1000 is added into the total.
                return SpeedTask.formatSpeed(this.rx.avg == -1000 && this.tx.avg == -1000?-1000:this.rx.avg + this.tx.avg);
            default:
                return super.getPropertyAsText(key);
        }
    }
}
