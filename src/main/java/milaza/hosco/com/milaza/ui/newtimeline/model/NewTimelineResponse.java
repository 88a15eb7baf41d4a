package milaza.hosco.com.milaza.ui.newtimeline.model;

import milaza.hosco.com.milaza.ui.timeline.model.Timeline;

/**
 * The diary post the server created from a NewTimelineRequest, in the same shape as a Timeline
 * entry. It is also posted on the EventBus so the timeline can put the new post on top.
 */
public class NewTimelineResponse extends Timeline {
}
