/*
 * Root of the parsed feed; channel is required, so a document without it fails to parse, and other
 * children are ignored.
 */
package com.dalrirel.cinetotal.RssParse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Raíz del feed RSS del catálogo.
 */
@Root(name = "rss", strict = false)
public class Rss {

    @Element(name = "channel")
    private Channel channel;

    public Channel getChannel() {
        return channel;
    }
}
