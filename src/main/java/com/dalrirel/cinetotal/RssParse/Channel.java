/*
 * Maps the feed's channel element. Each item element directly under it becomes an Item, and other
 * children are ignored because strict is false.
 */
package com.dalrirel.cinetotal.RssParse;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * Canal del feed: la lista de películas.
 */
@Root(name = "channel", strict = false)
public class Channel {

    /**
     * required = false lets a channel with no items still parse.
     */
    @ElementList(inline = true, entry = "item", required = false)
    private List<Item> items = new ArrayList<>();

    public List<Item> getItems() {
        return items;
    }
}
