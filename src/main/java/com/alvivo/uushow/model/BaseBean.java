/*
 * Empty Serializable base for model classes. Its fixed serialVersionUID keeps the serialized class
 * identity stable across builds.
 */
package com.alvivo.uushow.model;

import java.io.Serializable;

public class BaseBean implements Serializable {

	private static final long serialVersionUID = -7545767405113447930L;
}
