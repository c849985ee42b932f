/*
 * Holds two growable lists of keyed forwarders, one of state savers and one of dismiss listeners.
 * Entries stay in the order they are added, and duplicates are kept.
 */
package com.taldaro.swipe;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {

    private List<StateForwarder> stateForwarders;
    private List<ViewForwarder> viewForwarders;

    public ListenerRegistry() {
        stateForwarders = new ArrayList<>();
        viewForwarders = new ArrayList<>();
    }

    public void addStateForwarder(StateForwarder stateForwarder) {
        stateForwarders.add(stateForwarder);
    }

    public void addViewForwarder(ViewForwarder viewForwarder) {
        viewForwarders.add(viewForwarder);
    }

    /**
     * Returns the live list itself, so callers that modify it change the registry's contents.
     */
    public List<StateForwarder> getStateForwarders() {
        return stateForwarders;
    }

    public List<ViewForwarder> getViewForwarders() {
        return viewForwarders;
    }
}
