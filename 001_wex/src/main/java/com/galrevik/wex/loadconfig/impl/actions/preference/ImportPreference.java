/*
 * Imports preferences from an XML file into the system, run from the command line. main parses
 * key=value arguments into static flags and into level maps keyed 2 (site), 4 (org), 8 (container)
 * and 16 (user), checks that named orgs, containers and users exist, then calls Server.impPrefs.
 * impPrefs builds timestamped log file names and runs doActualImport either once, for a full
 * import, or once per apply-to target; afterwards it resets shared statics and method-context
 * entries. doActualImport writes either the success log or, when the handler raises a conflict
 * exception, a grouped conflict report. Nearly all state lives in static fields, so every step in
 * one JVM reads the same settings.
 */
package com.galrevik.wex.loadconfig.impl.actions.preference;

import com.galrevik.wex.wt.framework.commons.system.WTConstants;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import wt.access.NotAuthorizedException;
import wt.fc.ObjectIdentifier;
import wt.fc.PersistenceHelper;
import wt.inf.container.OrgContainer;
import wt.inf.container.WTContainer;
import wt.inf.container.WTContainerHelper;
import wt.inf.container.WTContainerRef;
import wt.ixb.conflictFramework.conflictResolution.IXBConflictElement;
import wt.ixb.publicforhandlers.LogHelper;
import wt.ixb.util.IXBConflictException;
import wt.method.MethodContext;
import wt.method.RemoteAccess;
import wt.method.RemoteMethodServer;
import wt.org.WTPrincipal;
import wt.org.WTUser;
import wt.preference.PreferenceUtilityForExpImp;
import wt.preference.ixb.handlers.forclasses.PreferenceImportHandler;
import wt.session.SessionHelper;
import wt.util.WTContext;
import wt.util.WTException;

public class ImportPreference {

	/**
	 * Single instance created by main; readArguments, processArg and isValidData are instance
	 * methods reached through it.
	 */
	public static ImportPreference impPref = null;
	/**
	 * Filled with the principal name after checkServerAdministrator switches the session to the
	 * administrator.
	 */
	static String userName = null;
	/**
	 * Prefix of the conflict report name, which becomes
	 * <WTHOME>/logs/PreferenceImportConflicts_<yyyyMMdd_HHmm>.txt in impPrefs.
	 */
	private static final String conflictFileNameStartsWith = "PreferenceImportConflicts";
	/**
	 * Prefix of the success log name, built in the same way as the conflict file name.
	 */
	private static final String importFileNameStartsWith = "PreferenceImport";

	// debugging code
	public static int DEBUG = 1;

	/**
	 * Absolute path of the import file, set only by -importFile after validateDataFilename
	 * confirms it can be read.
	 */
	static String filePath;
	/**
	 * Level code to qualifiers for the -import<Level> argument; at most one entry because isExist
	 * rejects a second import level. Site is stored with a null value.
	 */
	private static HashMap<Integer, String[]> importLevelmap = new HashMap<Integer, String[]>();
	/**
	 * Level code to targets for the -applyTo<Level> argument, limited to one entry by isApplyTo.
	 */
	private static HashMap<Integer, String[]> applyToLevelmap = new HashMap<Integer, String[]>();

	/**
	 * True once any -import<Level> argument has been processed; main requires it before an
	 * apply-to is allowed.
	 */
	private static boolean isExist = false;
	/**
	 * Set while parsing an -applyTo<Level> argument, set again in impPrefs when an apply map is
	 * given, and cleared in impPrefs' finally block.
	 */
	private static boolean isApplyTo = false;
	/**
	 * Replaced by a new buffer at the start of each doActualImport; whether it holds text after
	 * doImport decides between the success log and "No object imported".
	 */
	public static StringBuffer logBuffer = null;
	/**
	 * When true, doActualImport adds a warning line to the success result.
	 */
	public static boolean isCommentsTrimmed = false;
	/**
	 * Set by -overwriteValueConflicts, then overwritten by impPrefs from its parameter and passed
	 * to the import handler.
	 */
	public static boolean overwriteValueConflicts = false;
	/**
	 * Set by -skipUnresolvedConflicts and copied back from the impPrefs parameter.
	 */
	public static boolean skipUnresolvedConflicts = false;
	/**
	 * Level code of the current apply-to entry while impPrefs loops; reset to 0 in its finally
	 * block.
	 */
	public static int applyToLevel;
	/**
	 * Current target name while impPrefs loops ("Site" for site level), used in the success log
	 * header; reset to "Hidden" afterwards.
	 */
	public static String applyToLevelValue;

	/**
	 * Parses arguments, validates the chosen levels and hands everything to Server.impPrefs, then
	 * prints its result. WTException and IOException are reported here; other runtime exceptions,
	 * such as a NumberFormatException from -debug, leave main.
	 */
	public static void main(String args[]) throws Exception {

		try {
			HashMap<Integer, String[]> validLevelMap = null;
			impPref = new ImportPreference();
			impPref.readArguments(args);

			// filePath stays null only when -importFile was never given, because an unreadable
			// file already threw during parsing.
			if (filePath == null) {
				throw new WTException(
						"Please specify -importFile argument \n" + "Please run with -usage option for a list of valid command line arguments.",
						null);
			}
			HashMap<Integer, String[]> tempMap = new HashMap<Integer, String[]>();
			HashMap<Integer, String[]> tempApplyMap = new HashMap<Integer, String[]>();

			// With an apply-to target, only the apply map is checked against the system; the
			// import map is passed on exactly as parsed, with no leading slash added.
			if (isApplyTo) {

				if (!isExist) {
					throw new WTException("The applyTo<level> parameter can only be used if the call has an -importFrom<level> parameter to import from");
				}
				impPref.isValidData(applyToLevelmap, tempApplyMap);
				validLevelMap = importLevelmap;
			} else if (isExist) {
				// Without apply-to, the import map is checked and its normalized, de-duplicated
				// copy becomes the level map.
				validLevelMap = tempMap;
				impPref.isValidData(importLevelmap, validLevelMap);
			}
			// Canonical path of the working directory, forwarded to impPrefs.
			String WindchillCodeBase = (new File("."))
				.getCanonicalPath();
			// No level argument means an empty map, which impPrefs treats as a full import of
			// every level.
			if (validLevelMap == null) {
				validLevelMap = new HashMap<Integer, String[]>();
			}
			// Called as a plain static method in this JVM, so the statics set during parsing are
			// the ones Server reads and resets.
			Object result = Server.impPrefs(filePath, WindchillCodeBase, validLevelMap, overwriteValueConflicts, skipUnresolvedConflicts, tempApplyMap);

			if (result == null) {
				System.out.println("No Object imported");
			} else {
				System.out.println(result);
			}
		} catch (WTException wte) {
			System.out.println(wte.getLocalizedMessage());
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

	}

	/**
	 * Turns each "name=value" argument into a map entry and hands each entry to processArg.
	 * Arguments exit the JVM or throw as soon as one is invalid.
	 */
	private void readArguments(String[] args) throws WTException {
		HashMap<Object, Object> hm = new HashMap<Object, Object>(args.length);
		for (int i = 0; i < args.length; i++) {
			// Only the first '=' splits, so "-importFile=a=b.xml" yields name "-importFile" and
			// value "a=b.xml"; a leading '=' has no name and is rejected.
			int index = args[i].indexOf('=');
			if (index == 0)
				throw new WTException("Argument \"" + args[i] + "\" is invalid.  Please run with -usage option for a list of valid command line arguments.");
			else if (index >= 0) {
				hm.put(args[i].substring(0, index), args[i].substring(index + 1));
			} else {
				// A bare flag such as -usage or -importSiteLevel is stored with a null value,
				// which processArg uses to tell flags from valued options.
				hm.put(args[i], null);
			}
		}
		// Reached only when args is empty, since every argument adds an entry.
		if (hm.size() == 0) {
			System.out.println("No input provided. \n" + "Please run with -usage option for a list of valid command line arguments.");
			System.exit(1);
		}

		// HashMap order, not command-line order, decides processing order; a repeated name keeps
		// only its last value. So with -usage among other arguments, an earlier-processed invalid
		// argument may exit first.
		for (Iterator iterator = hm.keySet().iterator(); iterator.hasNext();) {
			String key = iterator.next().toString();
			this.processArg(key, (String) hm.get(key));
		}

	}

	/**
	 * Dispatches one argument by case-insensitive name, updating static fields or the level maps.
	 * Any invalid value prints a message and exits with status 1, with no exception.
	 */
	private void processArg(String argName, String argValue) throws WTException {

		if (argName.equalsIgnoreCase("-usage")) {
			this.showUsage();
			System.exit(1);
		} else if (argName.equalsIgnoreCase("-user")) {
			// If username provided then set this in RemoteMethodServer.
			RemoteMethodServer.getDefault().setUserName(argValue);
		} else if (argName.equalsIgnoreCase("-password")) {
			// If password provided then set in RemoteMethodServer.
			RemoteMethodServer.getDefault().setPassword(argValue);
		} else if (argName.equalsIgnoreCase("-debug")) {
			// Set the debug level. Sets the static debug
			// variable.
			if (argValue != null) {
				// A non-numeric value makes Integer.parseInt throw NumberFormatException, which
				// main does not catch.
				DEBUG = Integer.parseInt(argValue);
			} else {
				System.out.println(
					"Value of Argument " + argName + " is invalid. \n" + "Please run with -usage option for a list of valid command line arguments.");
				System.exit(1);
			}
		} else if (argName.equalsIgnoreCase("-importFile")) {
			filePath = argValue;
			// Replaces the given path with its absolute form, or throws if the file cannot be
			// read.
			filePath = this.validateDataFilename(filePath);
		} else if (argName.equalsIgnoreCase("-importSiteLevel")) {
			// A second -import<Level> argument of any kind is refused, which keeps importLevelmap
			// to one entry.
			if (isExist) {
				System.out.println(
					"The Import Preferences tool supports partial imports for only one level at a time, please specify a single level to import");
				System.exit(1);
			}

			// Site level takes no qualifier, so "-importSiteLevel=x" is rejected.
			if (argValue != null) {
				System.out.println(
					"Value of Argument " + argName + " is invalid. \n" + "Please run with -usage option for a list of valid command line arguments.");
				System.exit(1);
			}

			// Level code 2 (site) carries no qualifier list.
			importLevelmap.put(2, null);
			isExist = true;

		} else if (argName.equalsIgnoreCase("-importOrgLevel")) {
			if (isExist) {
				System.out.println(
					"The Import Preferences tool supports partial imports for only one level at a time, please specify a single level to import");
				System.exit(1);
			}

			if (argValue == null) {
				System.out.println(
					"Value of Argument " + argName + " is invalid. \n" + "Please run with -usage option for a list of valid command line arguments.");
				System.exit(1);
			} else {
				// The split pattern is the two characters ",/", so "/A,/B" becomes ["/A","B"] and
				// is refused as two levels, while a comma with no slash after it does not split.
				String[] orgLevel = argValue.split(",/");

				if (orgLevel.length > 1) {
					System.out.println(
						"The Import Preferences tool supports partial imports for only one level at a time, please specify a single level to import");
					System.exit(1);
				}

				// Level code 4 holds the single org path, checked later by isValidData.
				importLevelmap.put(4, orgLevel);
				isExist = true;
			}

		} else if (argName.equalsIgnoreCase("-importContainerLevel")) {
			if (isExist) {
				System.out.println(
					"The Import Preferences tool supports partial imports for only one level at a time, please specify a single level to import");
				System.exit(1);
			}

			if (argValue == null) {
				System.out.println(
					"Value of Argument " + argName + " is invalid. \n" + "Please run with -usage option for a list of valid command line arguments.");
				System.exit(1);
			} else {
				String[] containerLevel = argValue.split(",/");

				if (containerLevel.length > 1) {
					System.out.println(
						"The Import Preferences tool supports partial imports for only one level at a time, please specify a single level to import");
					System.exit(1);
				}

				// Level code 8 holds the single container path.
				importLevelmap.put(8, containerLevel);
				isExist = true;
			}

		} else if (argName.equalsIgnoreCase("-importUserLevel")) {
			if (isExist) {
				System.out.println(
					"The Import Preferences tool supports partial imports for only one level at a time, please specify a single level to import");
				System.exit(1);
			}

			if (argValue == null) {
				System.out.println(
					"Value of Argument " + argName + " is invalid. \n" + "Please run with -usage option for a list of valid command line arguments.");
				System.exit(1);
			} else {
				// User names split on a plain comma; "alice,bob" gives two entries and is refused.
				String[] userLevel = argValue.split(",");

				if (userLevel.length > 1) {
					System.out.println(
						"The Import Preferences tool supports partial imports for only one level at a time, please specify a single level to import");
					System.exit(1);
				}

				// Level code 16 holds the single user name.
				importLevelmap.put(16, userLevel);
				isExist = true;
			}

		} else if (argName.equalsIgnoreCase("-overwriteValueConflicts")) {
			overwriteValueConflicts = true;
		} else if (argName.equalsIgnoreCase("-skipUnresolvedConflicts")) {
			skipUnresolvedConflicts = true;
		} else if (argName.equalsIgnoreCase("-applyToSiteLevel")) {
			// Only one apply-to argument per command; several targets go in its value instead.
			if (isApplyTo) {
				System.out.println("Multiple applyTo<Level> parameters cannot be specified in a single import command.");
				System.exit(1);
			}

			if (argValue != null) {
				System.out.println(
					"Value of Argument " + argName + " is invalid. \n" + "Please run with -usage option for a list of valid command line arguments.");
				System.exit(1);
			}

			applyToLevelmap.put(2, null);
			isApplyTo = true;
		} else if (argName.equalsIgnoreCase("-applyToOrgLevel")) {
			if (isApplyTo) {
				System.out.println("Multiple applyTo<Level> parameters cannot be specified in a single import command.");
				System.exit(1);
			}

			if (argValue == null) {
				System.out.println(
					"Value of Argument " + argName + " is invalid. \n" + "Please run with -usage option for a list of valid command line arguments.");
				System.exit(1);
			} else {
				// Unlike the import form, several targets are kept here; impPrefs runs one import
				// per target.
				String[] orgLevel = argValue.split(",/");
				applyToLevelmap.put(4, orgLevel);
				isApplyTo = true;
			}

		} else if (argName.equalsIgnoreCase("-applyToContainerLevel")) {
			if (isApplyTo) {
				System.out.println("Multiple applyTo<Level> parameters cannot be specified in a single import command.");
				System.exit(1);
			}

			if (argValue == null) {
				System.out.println(
					"Value of Argument " + argName + " is invalid. \n" + "Please run with -usage option for a list of valid command line arguments.");
				System.exit(1);
			} else {
				String[] containerLevel = argValue.split(",/");
				applyToLevelmap.put(8, containerLevel);
				isApplyTo = true;
			}

		} else if (argName.equalsIgnoreCase("-applyToUserLevel")) {
			if (isApplyTo) {
				System.out.println("Multiple applyTo<Level> parameters cannot be specified in a single import command.");
				System.exit(1);
			}

			if (argValue == null) {
				System.out.println(
					"Value of Argument " + argName + " is invalid. \n" + "Please run with -usage option for a list of valid command line arguments.");
				System.exit(1);
			} else {
				// Comma-separated user names each become a separate apply-to target.
				String[] userLevel = argValue.split(",");
				applyToLevelmap.put(16, userLevel);
				isApplyTo = true;
			}
		} else {
			// Any name not matched above, including a misspelled flag, ends the run.
			System.out.println("Argument " + argName + " is invalid. \n" + "Please run with -usage option for a list of valid command line arguments.");
			System.exit(1);
		}
	}

	/**
	 * Returns the absolute path of a readable file; a null name prints usage first, and an
	 * unreadable file throws with its name.
	 */
	private String validateDataFilename(String iXmlFileName) throws WTException {
		if (iXmlFileName == null) {
			this.showUsage();
			throw new WTException("No import fila present", null);
		}
		File iXmlFile = new File(iXmlFileName);
		if (iXmlFile.canRead())
			return iXmlFile.getAbsolutePath();
		else
			throw new WTException(iXmlFileName + " is not readable");
	}

	private void showUsage() {

		System.out.println("All command line arguments are optional except -importfile");
		System.out.println("If import is not restricted for a particular level, then all system preference " + " definitions and instances for all levels will be imported");
		System.out.println("List of valid arguments:");
		System.out.println("-importfile=<filepath>         " + "  The XML file to import the preferences from.");
		System.out.println("                                 " + "This is typically a file that has been created");
		System.out.println("                                 " + "as a result of an export using the");
		System.out.println("                                 " + "ExportPreferences tool");
		System.out.println("-user=<adminid>                " + "  User id of the administrator user");
		System.out.println("-password=<adminpassword>      " + "  Password of the administrator user");
		System.out.println("-usage                         " + "  Show list of valid arguments and exit");
		System.out.println("-debug=<debugLevel>            " + "  Control the level of info/debug messages");
		System.out.println("                                 " + "1 is the least, 3 is the most");
		System.out.println("-importSiteLevel               " + "  Import all site level preference instances");
		System.out.println("-importOrgLevel=<FullPath>     " + "  Import preference instances for the specified");
		System.out.println("                                 " + "organization only.The full path would be of");
		System.out.println("                                 " + "the form '/wt.inf.container.OrgContainer=");
		System.out.println("                                 " + "Demo Organization'");
		System.out.println("-importContainerLevel=<FullPath>" + " Import preference instances for the specified");
		System.out.println("                                 " + "organization only.The full path would be of ");
		System.out.println("                                 " + "the form '/wt.inf.container.OrgContainer=Demo ");
		System.out.println("                                 " + "Organization/wt.pdmlink.PDMLinkProduct");
		System.out.println("                                 " + "=GOLF_CART");
		System.out.println("-importUserLevel=<username>   " + "   preference instances for the specified user");
		System.out.println("                                 " + "only. Supply the username of the user whose ");
		System.out.println("                                 " + "preferences are to be imported ");
		System.out.println("                                 " + "E.g.: Administrator");
		System.out.println("-overwriteValueConflicts       " + "  All value mismatch conflicts are resolved by ");
		System.out.println("                                 " + "overwriting existing values with the value ");
		System.out.println("                                 " + "being imported. If this parameter is not ");
		System.out.println("                                 " + "specified, all value mismatch conflicts are");
		System.out.println("                                 " + "reported but not resolved");
		System.out.println("-skipUnresolvedConflicts       " + "  Any conflicts not resolved are skipped, the");
		System.out.println("                                 " + "rest of the file is imported.");
		System.out.println("-applyToSiteLevel              " + "  Apply the imported preference instances to");
		System.out.println("                                 " + "the site level, i.e. site level instances are");
		System.out.println("                                 " + "a single -import<Level[<=qualifier>] parameter");
		System.out.println("-applyToOrgLevel=<FullPath>    " + "  Apply the imported preference instances to");
		System.out.println("                                 " + "the specified org level. Can only be used in");
		System.out.println("                                 " + "conjunction with a single");
		System.out.println("                                 " + "-import<Level[<=qualifier>] parameter");
		System.out.println("-applyToContainerLevel=<fullPath>" + "Apply the imported preference instances to");
		System.out.println("                                 " + "the specified product/project/library level.");
		System.out.println("                                 " + "Can only be used in conjunction with a single");
		System.out.println("                                 " + "-import<Level[<=qualifier>] parameter");
		System.out.println("-applyToUserLevel=<username>  " + "  Apply the imported preference instances to");
		System.out.println("                                 " + "the specified user level. Can only be used in");
		System.out.println("                                 " + "conjunction with a single");
		System.out.println("                                 " + "-import<Level[<=qualifier>] parameter");
	}

	/**
	 * Switches the session to the administrator principal and records its name; a
	 * NotAuthorizedException ends the run with status 1.
	 */
	private static void checkServerAdministrator() throws WTException {
		WTPrincipal principal;
		try {
			principal = SessionHelper.manager.setAdministrator();
			userName = principal.getName();
		} catch (NotAuthorizedException e) {
			System.out.println(
				"This tool can only be run by Site Administrator, Please re-login with an site administrator username and password");
			System.exit(1);
		}
	}

	/**
	 * Looks up the user by name and returns its persistent identifier; isValidData treats a null
	 * result as an unknown user.
	 */
	private static ObjectIdentifier getUserObjectIdentifier(String userName) throws WTException {
		WTUser user = PreferenceUtilityForExpImp.getUser(userName);
		return PersistenceHelper.getObjectIdentifier(user);
	}

	/**
	 * Checks the single level entry of tempMap against the system and puts a normalized,
	 * de-duplicated copy into validMap. Unknown orgs, containers or users exit the JVM; a key
	 * other than 2, 4, 8 or 16 adds nothing.
	 */
	private void isValidData(HashMap<Integer, String[]> tempMap, HashMap<Integer, String[]> validMap) throws WTException {
		Set<Integer> levelkey = tempMap.keySet();
		Iterator levelIt = levelkey.iterator();
		// Only the first key is read; callers invoke this only after a level flag added exactly
		// one entry, and an empty map would throw NoSuchElementException here.
		int keyvalue = ((Integer) levelIt.next()).intValue();
		if (keyvalue == 2) {
			
			validMap.put(keyvalue, null);
		} else if (keyvalue == 4) {
			String values[] = tempMap.get(keyvalue);

			for (int i = 0; i < values.length; i++) {
				WTContainerRef containerRef = null;

				// The slash is added in place, so the array stored in the source map is normalized
				// too.
				if (!(values[i].startsWith("/"))) {
					values[i] = "/" + values[i];
				}

				// Any failure in lookup, including a null reference from getByPath, is caught and
				// reported as a missing organization.
				try {
					containerRef = WTContainerHelper.service.getByPath(values[i]);

					WTContainer container = containerRef.getContainer();

					// A path that resolves to a non-org container is refused at org level.
					if (!(container instanceof OrgContainer)) {
						throw new Exception();
					}
				} catch (Exception e) {
					System.out.println("The " + values[i] + " Organization does not exist in the system, please specify a valid level");
					System.exit(1);
				}

				ObjectIdentifier org = PersistenceHelper.getObjectIdentifier(containerRef.getReferencedContainer());

				if (org == null) {
					System.out.println("The " + values[i] + " Organization does not exist in the system, please specify a valid level");
					System.exit(1);
				}
			}
			// Arrays of two or more entries lose duplicates and their order here.
			values = removeDuplicateFromArray(values);
			validMap.put(keyvalue, values);
		} else if (keyvalue == 8) {
			String values[] = tempMap.get(keyvalue);
			WTContainerRef containerRef = null;

			for (int i = 0; i < values.length; i++) {
				if (!(values[i].startsWith("/"))) {
					values[i] = "/" + values[i];
				}

				try {
					containerRef = WTContainerHelper.service.getByPath(values[i]);

					WTContainer container = containerRef.getContainer();

					// The reverse of the org check: an org path is refused at container level.
					if (container instanceof OrgContainer) {
						throw new Exception();
					}
				} catch (Exception e) {
					System.out.println("The " + values[i] + " container does not exist in the system, please specify a valid level");
					System.exit(1);
				}

				ObjectIdentifier container = PersistenceHelper.getObjectIdentifier(containerRef.getReferencedContainer());

				if (container == null) {
					System.out.println("The " + values[i] + " container does not exist in the system, please specify a valid level");
					System.exit(1);
				}
			}
			
			values = removeDuplicateFromArray(values);
			validMap.put(keyvalue, values);
		} else if (keyvalue == 16) {
			String user[] = tempMap.get(keyvalue);

			for (int i = 0; i < user.length; i++) {
				// Each name is resolved through getUserObjectIdentifier; a null identifier ends
				// the run.
				ObjectIdentifier objectIdentifier = getUserObjectIdentifier(user[i]);

				if (objectIdentifier == null) {
					System.out.println("The user '" + user[i] + "' does not exist in the system, please specify a valid level");
					System.exit(1);
				}
			}
			user = removeDuplicateFromArray(user);
			validMap.put(keyvalue, user);
		}
	}

	/**
	 * Runs one import pass and returns a one-line result for impPrefs. Success output goes to the
	 * import log file; when the handler throws IXBConflictException, its conflict messages are
	 * grouped into the conflict file instead. The two file paths are replaced by whatever
	 * writeToFile returns.
	 */
	private static String doActualImport(String filePath, HashMap<Integer, String[]> validLevelMap, HashMap<Integer, String[]> validApplyMap, String importFileNamePath, String conflictFileNamePath) throws IOException, TransformerException,
			TransformerFactoryConfigurationError, WTException {

		PreferenceImportHandler preferenceImportHandler = new PreferenceImportHandler();
		// Resetting the static buffer keeps text from an earlier pass in the apply-to loop out of
		// this pass's log.
		logBuffer = new StringBuffer();
		StringBuffer finalSuccessBuffer = new StringBuffer();
		String resultString = "";
		try {
			preferenceImportHandler.doImport(filePath, validLevelMap, overwriteValueConflicts);
			if (logBuffer.length() > 0) {

				// The header names the current target only for a restricted import with apply-to
				// active, e.g. "Doing applyTo for /O=A".
				if (!(validLevelMap.isEmpty()) && isApplyTo) {
					finalSuccessBuffer.append("Doing applyTo for " + applyToLevelValue + "\n");
					finalSuccessBuffer.append("###########################################################\n");
				}

				finalSuccessBuffer.append(logBuffer);
				importFileNamePath = (String) PreferenceUtilityForExpImp.writeToFile(finalSuccessBuffer, importFileNamePath, true);
				resultString = "All objects were imported successfully - logged in file " + importFileNamePath;
				if (isCommentsTrimmed) {
					resultString = resultString + "\n" + "Warnings generated, please check log file.";
				}
			} else {
				resultString = "No object imported";
			}
			return resultString;
		} catch (IXBConflictException ixbe) {
			System.out.println("error in import preferences. \n ");
			// Each conflict element carries a message and parameters; params[0] is the grouping
			// key.
			IXBConflictElement[] conflictElements = (IXBConflictElement[]) ixbe.getConflictElements();		
			HashMap<Object, Object> hm = new HashMap<Object, Object>();
			StringBuffer conflictBuffer = new StringBuffer();
			for (int i = 0; i < conflictElements.length; i++) {		
				String message = conflictElements[i].getMessage().toString();
				// Messages split on the marker "PrefEmpImp"; e.g. "HPrefEmpImpattribute
				// xPrefEmpImp y" gives ["H","attribute x"," y"]. Unsplit messages go straight to
				// the report.
				String messageString[] = message.split("PrefEmpImp");
				String[] params = (String[]) conflictElements[i].getParams();
				if (messageString.length > 1) {
					ArrayList<String> value=new ArrayList<String>();
					int k=0;
					System.out.println(params[0]+"_"+params[0]);
					// Entries for the same params[0] share one list under the key
					// params[0]+"_"+params[0].
					if (hm.get(params[0]+"_"+params[0]) !=null){
						value=(ArrayList<String>)hm.get(params[0]+"_"+params[0]);
						// On a repeat, k=1 skips the first piece, so each group keeps a single
						// leading header.
						k=1;
					}
					for (int j=k;j<messageString.length;j++){
						value.add(messageString[j]);
					}
					hm.put(params[0]+"_"+params[0], value);
				} else {
					conflictBuffer.append(messageString[0] + "\n");
				}
				System.out.println(hm.size());
			}
			// Groups are written in HashMap order, each as one line of concatenated pieces.
			Set keys=hm.keySet();
			for(Object key:keys){
				ArrayList<String> li=new ArrayList<String>();
				li=( ArrayList<String>) hm.get(key);					
				// Each list has at least two pieces, since it was created only when the split gave
				// more than one.
				li=formatMessageList(li);
				for (int j=0 ; j<li.size();j++){
					conflictBuffer.append(li.get(j)+"");
				}
				conflictBuffer.append("\n");			
			}
			conflictFileNamePath = (String) PreferenceUtilityForExpImp.writeToFile(conflictBuffer, conflictFileNamePath, true); // write conflicts to file
			resultString = "Conflicts found while importing preferences - logged in file " + conflictFileNamePath;
			return resultString;
		} catch (WTException wte) {
			throw wte;
		}
	}
	/**
	 * Keeps element 0 as header, then elements whose trimmed text starts with "attribute", then
	 * the rest, each prefixed with a tab. For ["H","attribute x"," y"] the result is
	 * ["H","attribute x","\t y"], written as "Hattribute x\t y".
	 */
	private static ArrayList<String> formatMessageList(ArrayList<String> li){
		ArrayList<String> formattedList=new ArrayList<String>();
		ArrayList<String> attributeList=new ArrayList<String>();
		ArrayList<String> notAttributeList=new ArrayList<String>();
		for (int x=1;x<li.size();x++){
			if (li.get(x).trim().startsWith("attribute")){
				attributeList.add(li.get(x));
			}else{				
					notAttributeList.add("\t"+li.get(x));				
			}
		}
		formattedList.add(li.get(0));
		if (attributeList.size()>0){
			for (int y=0;y<attributeList.size();y++){
				formattedList.add(attributeList.get(y));
			}				
		}
		if (notAttributeList.size()>0){
			for (int y=0;y<notAttributeList.size();y++){
				formattedList.add(notAttributeList.get(y));
			}				
		}
		
		return formattedList;
	}
	
	/**
	 * Removes repeated strings through a HashSet, so the result's order is not the input's; arrays
	 * of length 0 or 1 are returned unchanged.
	 */
	private static String[] removeDuplicateFromArray(String[] tempArr) {		
		if(tempArr.length>1){
			HashSet tempSet=new HashSet(Arrays.asList(tempArr));
			tempArr=new String[tempSet.size()];
			tempArr=(String[]) tempSet.toArray(tempArr);
		}
		return tempArr;
	}

	/**
	 * Holds the import driver that main calls directly and that resets the shared state when done.
	 */
	public static class Server implements RemoteAccess {
		/**
		 * Decides how many import passes to run and concatenates their results, then resets shared
		 * state in every case.
		 */
		public static Object impPrefs(String filePath, String WindchillCodeBase, HashMap<Integer, String[]> validLevelMap, Boolean overwrite, Boolean skipunresolve, HashMap<Integer, String[]> validApplyMap) throws WTException, IOException, TransformerException, TransformerFactoryConfigurationError {

			String resultString = null;
			// Copies the flags back into the statics that doActualImport reads.
			skipUnresolvedConflicts = skipunresolve;
			overwriteValueConflicts = overwrite;
			

			String importFileNamePath;
			String conflictFileNamePath;

			// Both file names use one Date in the context time zone, so a run's log and conflict
			// file share the same minute stamp.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmm");
			Date date = new Date();
			format.setTimeZone(WTContext.getContext().getTimeZone());
			importFileNamePath = WTConstants.WTHOME + "/" + "logs" + "/" + importFileNameStartsWith + "_" + format.format(date) + ".txt";
			conflictFileNamePath = WTConstants.WTHOME + "/" + "logs" + "/" + conflictFileNameStartsWith + "_" + format.format(date) + ".txt";

			try {
				// No level restriction means one full import, returned without the per-target
				// suffix; the finally block still runs.
				if (validLevelMap == null || validLevelMap.isEmpty()) {
					resultString = doActualImport(filePath, validLevelMap, validApplyMap, importFileNamePath, conflictFileNamePath);
					return resultString;
				} else if (validApplyMap == null || validApplyMap.isEmpty()) {
					// Without apply-to, the loop walks the import level itself, once per
					// qualifier.
					validApplyMap = validLevelMap;
				} else {
					isApplyTo = true;
				}

				Set<Integer> levelKey = validApplyMap.keySet();
				Iterator levelIterator = levelKey.iterator();
				String valueStr = "";
				// applyToLevel and applyToLevelValue are set before each pass so doActualImport
				// sees the current target. For {4:["/A","/B"]} the result is
				// "\n<pass1>:/A\n<pass2>:/B".
				while (levelIterator.hasNext()) {
					applyToLevel = ((Integer) levelIterator.next()).intValue();
					String values[] = validApplyMap.get(applyToLevel);
					if (values == null) {
						// A null value list marks site level: one pass labelled "Site".
						applyToLevelValue = "Site";
						valueStr = valueStr + "\n" + doActualImport(filePath, validLevelMap, validApplyMap, importFileNamePath, conflictFileNamePath) + ":" + applyToLevelValue;
					} else {
						for (String value : values) {
							applyToLevelValue = value;
							valueStr = valueStr + "\n" + doActualImport(filePath, validLevelMap, validApplyMap, importFileNamePath, conflictFileNamePath) + ":" + applyToLevelValue;
						}
					}
				}
				// Only an entry with an empty value array can leave this empty, since every other
				// pass appends text.
				if (valueStr.length() == 0)
					valueStr = "No Objects Imported";
				return valueStr;
			} catch (LogHelper.IxbException ex) {
				throw ex;
			} finally {
				// Runs on every exit, clearing the four preference entries from the method context
				// so a later call in the same context starts without them.
				MethodContext methodContext = MethodContext.getContext();
				if (methodContext != null) {
					methodContext.remove("BeginMVPreferenceInstance");
					methodContext.remove("MvPreferenceInstanceMap");
					methodContext.remove("ExistingMvPreferenceInstanceSet");
					methodContext.remove("EndMVPreferenceInstance");
				}
				// Resets the apply-to statics so a later call in the same JVM does not inherit
				// this run's target.
				applyToLevel = 0;
				applyToLevelValue = "Hidden";
				isApplyTo = false;
			}
		}

		/**
		 * Ignores debugLevel and ends the JVM with status 1.
		 */
		public static void _server_setDebug(Integer debugLevel) {
			System.exit(1);
		}

	}
}
