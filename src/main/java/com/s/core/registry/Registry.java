/*
 * Process-wide list of Registrants; post fans each result out to those whose tag matches.
 */
package com.s.core.registry;

import com.s.core.model.ActionRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 把插件结果交给tag相同的Registrant
 */
public final class Registry {
    private static Registry instance;
    private final List<Registrant> registrants = new ArrayList<Registrant>();

    private Registry() {
    }

    public static Registry getInstance() {
        if (null == instance) {
            instance = new Registry();
        }
        return instance;
    }

    public void register(Registrant registrant) {
        // There is no duplicate check, so registering the same registrant twice makes it receive
        // each matching post twice.
        registrants.add(registrant);
    }

    public void post(int tag, ActionRequest request) {
        // Iterating a copy lets a registrant register others during delivery without a
        // ConcurrentModificationException; a tag no registrant has is silently dropped.
        for (Registrant registrant : new ArrayList<Registrant>(registrants)) {
            if (registrant.getTag() == tag) {
                registrant.onAction(request);
            }
        }
    }
}
