package com.galrevik.wex.wcom.legacy.impl.classpath;

import com.ptc.windchill.structconf.Propagate;
import com.ptc.windchill.structconf.SetSiteProperty;
import com.ptc.windchill.structconf.StructConfManager;
import com.ptc.windchill.structconf.StructConfManagerCommand;
import com.ptc.windchill.structconf.xconf.Paths;
import com.galrevik.wex.kernel.impl.logging.WexKernelLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import wt.util.WTProperties;

public class WtClasspathUpdater {

  private static final WexKernelLogger logger = WexKernelLogger.getLogger(WtClasspathUpdater.class);

  private static final String CLASSPATH_KEY = "wt.java.classpath";

  private static final String PATH_SEPARATOR = "$(path.sep)";

  private List<String> initialElements;

  private List<String> elements;

  private final File wthome;

  private static File getWtHome() {
    try {
      WTProperties localProperties = WTProperties.getLocalProperties();
      return new File(localProperties.getProperty("wt.home"));
    } catch (IOException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Creates a {@link WtClasspathUpdater} instance from a windchill installation referred by
   * <code>wthome</code>.
   * 
   * @param wthome a windchill installation.
   * @return a {@link WtClasspathUpdater} instance.
   * @throws Exception exception.
   */
  public static WtClasspathUpdater newWtClasspathUpdater(File wthome) throws Exception {
    WtClasspathUpdater instance = new WtClasspathUpdater(wthome);
    // The element lists stay null until initialize runs, so instances must come from these
    // factories.
    instance.initialize();
    return instance;
  }

  /**
   * Creates a {@link WtClasspathUpdater} instance from the running windchill server.
   * 
   * @return a {@link WtClasspathUpdater} instance.
   * @throws Exception exception.
   */
  public static WtClasspathUpdater newWtClasspathUpdater() throws Exception {
    return newWtClasspathUpdater(getWtHome());
  }

  protected WtClasspathUpdater(File wthome) {
    this.wthome = wthome;
  }

  /**
   * Adds element to the beginning of the classpath.
   * 
   * @param element an element.
   */
  public void addFirst(String element) {
    // Removing first keeps each element at most once, so this also moves an element that is
    // already present.
    remove(element);
    elements.add(0, element);
  }

  /**
   * Adds element to the end of the classpath.
   * 
   * @param element an element.
   */
  public void addLast(String element) {
    remove(element);
    elements.add(element);
  }

  /**
   * Removes element from the classpath.
   * 
   * @param element an element.
   */
  public void remove(String element) {
    elements.remove(element);
  }

  @Override
  public String toString() {
    Iterator<String> it = elements.iterator();
    StringBuilder sb = new StringBuilder();
    while (it.hasNext()) {
      sb.append(it.next());
      if (it.hasNext()) {
        // The separator goes only between elements: [a, b] gives "a$(path.sep)b", and an empty
        // list gives "".
        sb.append(PATH_SEPARATOR);
      }
    }
    return sb.toString();
  }

  /**
   * Propagates the new classpath as a site property.
   * 
   * @return <tt>true</tt> if the new classpath has been propagated, <tt>false</tt> if the classpath
   *         has not be modified so there is no propagation to do.
   * 
   * @throws Exception exception.
   */
  public boolean propagate() throws Exception {

    // List equality is order-sensitive, so moving an existing element still counts as a change.
    if (Objects.equals(initialElements, elements)) {
      logger.log(WexKernelLogger.WLevel.INFO, "Classpath is already valid, nothing to be done.");
      return false;
    }

    logger.log(WexKernelLogger.WLevel.INFO, "Classpath has been updated, propagating ...");

    Collection<StructConfManagerCommand> commands = new ArrayList<>();
    commands.add(new SetSiteProperty(CLASSPATH_KEY, toString()));
    commands.add(new Propagate());

    Paths.initThreadLocal(wthome);

    StructConfManager instance = new StructConfManager();
    instance.execute(commands);

    // The baseline is reset only after execute succeeds, so a failed run can be retried and a
    // repeated call returns false.
    initialElements = new ArrayList<>(elements);
    return true;
  }

  protected void initialize() throws Exception {
    Properties wtProperties = new Properties();
    try (FileInputStream fis = new FileInputStream(new File(wthome, "codebase/wt.properties"))) {
      wtProperties.load(fis);
    }

    String classpath = wtProperties.getProperty(CLASSPATH_KEY);
    // Only a missing key is rejected. An empty value becomes a single empty element.
    if (classpath == null) {
      throw new Exception(CLASSPATH_KEY + " is null or empty");
    }

    // Pattern.quote is needed because "$(path.sep)" holds regex metacharacters. The token is split
    // on literally, not expanded, e.g. "a$(path.sep)b" gives [a, b].
    initialElements = Arrays.asList(classpath.split(Pattern.quote(PATH_SEPARATOR)));
    // Duplicates are dropped from both lists, so a file whose only difference is repeated entries
    // counts as unchanged and is not propagated.
    initialElements = initialElements.stream().distinct().collect(Collectors.toList());
    elements = new ArrayList<>(initialElements);
  }
}
