// Stand-in for Windchill's ResultGraph: the build rules found for each seed object.
package wt.epm.retriever;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import wt.epm.build.EPMBuildRule;
import wt.fc.Persistable;

public class ResultGraph {

	private final Map<Persistable, List<EPMBuildRule>> links;

	public ResultGraph(Map<Persistable, List<EPMBuildRule>> links) {
		this.links = links;
	}

	/** The build rules of a seed, in the store's order. */
	public List<EPMBuildRule> getLinks(Persistable seed) {
		return links.getOrDefault(seed, Collections.emptyList());
	}
}
