package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firestore's resource path, such as users/{uid}.
 */
public final class SegmentPath extends BaseSegmentPath {
    private SegmentPath(List<String> segments) {
        super(segments);
    }

    /**
     * Empty segments from "//" are dropped; Firestore's ResourcePath.fromString throws
     * IllegalArgumentException instead.
     */
    public static SegmentPath fromString(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return new SegmentPath(segments);
    }

    @Override
    public SegmentPath withSegments(List<String> segments) {
        return new SegmentPath(segments);
    }
}
