package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * The paging block of a reply envelope. The app reads none of its fields.
 */
public class Page implements Serializable {

}
