package entity;

/**
 * The same status and msg answer as CommentStatus, for the tip form.
 */
public class StatusInfo extends CommentStatus {
}
