// Stand-in for Umeng feedback's Reply (not served by any registry): one message of the feedback conversation.
package com.umeng.fb.model;

public class Reply {
    public String content;
    public String reply_id;
    /** text_reply, image_reply or audio_reply. */
    public String content_type;
    /** user_reply, new_feedback or dev_reply. */
    public String type;
    /** will_sent, sending, sent or not_sent. */
    public String status;
    public float audio_duration;
    public long created_at;
}
