/*
 * A factory whose createHolder returns a new page holder of the given type.
 */
package com.alvivo.uushow.widget.viewpager;

public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
