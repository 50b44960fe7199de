package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * The praises block of a dynamic (UserDynamic.praises). The app reads none of its fields.
 */
public class Praises implements Serializable {

}
