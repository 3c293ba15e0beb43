// Stand-in for Windchill's RevisionControlled: a versioned, iterated, typed object in a container and a folder.
package wt.enterprise;

import java.util.concurrent.atomic.AtomicLong;

import wt.content.ContentServerHelper;
import wt.content.FormatContentHolder;
import wt.fc.WTObject;
import wt.folder.Folder;
import wt.folder.FolderEntry;
import wt.iba.value.AttributeContainer;
import wt.iba.value.IBAHolder;
import wt.inf.container.WTContainerRef;
import wt.lifecycle.LifeCycleState;
import wt.type.TypeDefinitionReference;
import wt.type.Typed;
import wt.vc.IterationInfo;
import wt.vc.VersionIdentifier;
import wt.vc.Versioned;
import wt.vc.wip.Workable;

public abstract class RevisionControlled extends WTObject
		implements Versioned, Workable, FolderEntry, Typed, IBAHolder, FormatContentHolder {

	private static final AtomicLong branches = new AtomicLong(1);

	private Master master;
	private VersionIdentifier versionIdentifier = VersionIdentifier.newVersionIdentifier("A");
	private long branchIdentifier = branches.incrementAndGet();
	private IterationInfo iterationInfo = new IterationInfo();
	private LifeCycleState state = new LifeCycleState();
	private WTContainerRef containerReference;
	private Folder folder;
	private TypeDefinitionReference typeDefinitionReference;
	private AttributeContainer attributeContainer;
	private String description;

	protected RevisionControlled(Master master) {
		this.master = master;
	}

	@Override
	public Master getMaster() {
		return master;
	}

	public String getNumber() {
		return master.getNumber();
	}

	public void setNumber(String number) {
		master.setNumber(number);
	}

	public String getName() {
		return master.getName();
	}

	public void setName(String name) {
		master.setName(name);
	}

	@Override
	public VersionIdentifier getVersionIdentifier() {
		return versionIdentifier;
	}

	@Override
	public long getBranchIdentifier() {
		return branchIdentifier;
	}

	@Override
	public IterationInfo getIterationInfo() {
		return iterationInfo;
	}

	public LifeCycleState getState() {
		return state;
	}

	public void setContainerReference(WTContainerRef containerReference) {
		this.containerReference = containerReference;
	}

	@Override
	public String getFolderPath() {
		return folder == null ? null : folder.getFolderPath();
	}

	@Override
	public void setFolder(Folder folder) {
		this.folder = folder;
	}

	@Override
	public TypeDefinitionReference getTypeDefinitionReference() {
		return typeDefinitionReference;
	}

	@Override
	public void setTypeDefinitionReference(TypeDefinitionReference typeDefinitionReference) {
		this.typeDefinitionReference = typeDefinitionReference;
	}

	@Override
	public AttributeContainer getAttributeContainer() {
		return attributeContainer;
	}

	@Override
	public void setAttributeContainer(AttributeContainer attributeContainer) {
		this.attributeContainer = attributeContainer;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * A copy not yet stored, with the same master and content: the next version on a branch of its own,
	 * or the next iteration of this one's branch (not latest until it is checked in).
	 */
	public RevisionControlled copy(boolean newVersion) {
		RevisionControlled copy = (RevisionControlled) duplicate();
		copy.iterationInfo = new IterationInfo();
		copy.state = new LifeCycleState();
		copy.state.setState(state.getState());
		if (newVersion) {
			copy.versionIdentifier = VersionIdentifier.newVersionIdentifier(versionIdentifier.getSeries().next().getValue());
			copy.branchIdentifier = branches.incrementAndGet();
		} else {
			copy.iterationInfo.setIdentifier(iterationInfo.getIdentifier() + 1);
			copy.iterationInfo.setLatest(false);
		}
		ContentServerHelper.service.copyContent(this, copy);
		return copy;
	}
}
