package milaza.hosco.com.milaza.ui.timeline.comments.model;

import milaza.hosco.com.milaza.network.response.CommentRespone;

/**
 * A reply shown under a comment, under the keys of CommentRespone; the row reads its text and the
 * replier's name and avatar URL (null when the user has none).
 */
public class Sub extends CommentRespone {
}
