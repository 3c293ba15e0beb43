// Stand-in for Windchill's CollectionContext: the seed objects a collection starts from.
package com.ptc.core.htmlcomp.collection.engine;

import java.util.ArrayList;
import java.util.Collection;

import wt.fc.Persistable;

public class CollectionContext {

	private Collection<Persistable> seeds = new ArrayList<>();

	public Collection<Persistable> getSeeds() {
		return seeds;
	}

	public void setSeeds(Collection<Persistable> seeds) {
		this.seeds = seeds;
	}
}
