package app.upi;

import com.cashfree.pg.core.api.utils.CFUPIApp;

import java.util.Comparator;
import java.util.List;

/**
 * Orders UPI apps by a reversed priority list of app ids: the later an app's id stands in the
 * list, the earlier the app comes; apps not in the list come last.
 */
public final class UpiAppComparator implements Comparator<CFUPIApp> {
    public final int kind;
    public final List priorityList;

    public UpiAppComparator(int kind, List priorityList) {
        this.kind = kind;
        this.priorityList = priorityList;
    }

    @Override
    public int compare(CFUPIApp first, CFUPIApp second) {
        return priorityList.indexOf(second.getAppId()) - priorityList.indexOf(first.getAppId());
    }
}
