package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * One message of a store review (ResCommentInfoObj.appraisalMsgs). The app reads none of its fields.
 */
public class AppraisalMsgs implements Serializable {

}
