package unnamed;

import android.text.TextUtils;

import java.util.List;

/**
 * Stand-in for Firestore's base path: a list of segments.
 */
public abstract class BaseSegmentPath {
    public final List<String> segments;

    BaseSegmentPath(List<String> segments) {
        this.segments = segments;
    }

    public abstract BaseSegmentPath withSegments(List<String> segments);

    public String canonicalString() {
        return TextUtils.join("/", segments);
    }
}
