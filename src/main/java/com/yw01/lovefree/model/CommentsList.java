package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * The comments block of a dynamic (UserDynamic.comments). The app reads none of its fields;
 * the list screens fetch comments separately.
 */
public class CommentsList implements Serializable {

}
