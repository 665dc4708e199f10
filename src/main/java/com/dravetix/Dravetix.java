package com.dravetix;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class Dravetix {

	/**
	 * Starts Dravetix.
	 * @param args The files to watch. The first existing file will
	 * be treated as the main file. If any watched file is changed, all opened tabs
	 * to the main file will be reloaded.
	 */
	public static void main(String[] args) throws ScriptException, InterruptedException {
		System.out.println("Starting Dravetix...");
		File mainFile = null;
		Map<File, Long> fileMap = new HashMap<File, Long>();
		boolean first = true;
		for(String arg : args) {
			File file = new File(arg);
			if(file.exists()) {
				fileMap.put(file, file.lastModified());
				if(first) {
					System.out.println("Added main file to watchlist: " + arg);
					mainFile = file;
					first = false;
				}
				else
					System.out.println("Added sub file to watchlist: " + arg);
			}
			else
				System.out.println("File does not exist: " + arg);
		}
		// If no argument names an existing file, mainFile is still null, so the program stops
		// here.
		if(fileMap.isEmpty()) {
			System.out.println("Could not start Dravetix. Run with command java -jar Dravetix.jar '/path/to/mainfile.html' '/path/to/otherfile.css'");
			return;
		}
		System.out.println("Dravetix is now active and listening for changes...");
		while(true) {
			for(Map.Entry<File, Long> fileMapEntry : fileMap.entrySet()) {
				long lastModified = fileMapEntry.getKey().lastModified();
				// A file that has been deleted reports 0, so it never triggers a reload.
				if(lastModified > fileMapEntry.getValue()) {
					// Any watched file changing reloads the tabs of the main file. Spaces become
					// %20 so the path matches how the tab URL shows it, and a tab matches if its
					// URL contains the path anywhere.
					reloadPages(encode(mainFile.getPath()));
					// The new time is stored only after the reload succeeds, so each change
					// triggers one reload. A ScriptException ends the program.
					fileMapEntry.setValue(lastModified);
				}
			}
			// Polls every half second. Two files changed within one pass cause two reloads.
			Thread.sleep(500);
		}
	}
	
	/**
	 * Reloads all the pages that contain the pattern in their URL.
	 * @param pattern The part of the URL as a String that the tabs need to have.
	 */
	private static void reloadPages(String pattern) throws ScriptException {
		// Escape the pattern so it stays a single AppleScript string literal
		String escapedPattern = pattern.replace("\\", "\\\\").replace("\"", "\\\"");
		StringBuilder scriptBuilder = new StringBuilder();
		scriptBuilder.append("tell application \"Google Chrome\"\n");
		scriptBuilder.append("set windowList to every window\n");
		scriptBuilder.append("repeat with aWindow in windowList\n");
		scriptBuilder.append("set tabList to every tab of aWindow\n");
		scriptBuilder.append("repeat with atab in tabList\n");
		scriptBuilder.append("if (URL of atab contains \"");
		scriptBuilder.append(escapedPattern);
		scriptBuilder.append("\") then\n");
		scriptBuilder.append("tell aTab to reload\n");
		scriptBuilder.append("end if\n");
		scriptBuilder.append("end repeat\n");
		scriptBuilder.append("end repeat\n");
		scriptBuilder.append("end tell\n");
	    ScriptEngineManager mgr = new ScriptEngineManager();
	    ScriptEngine engine = mgr.getEngineByName("AppleScript");
	    engine.eval(scriptBuilder.toString());
	}

	/**
	 * Encodes the spaces in a String as %20.
	 * @param input The String to encode.
	 * @return The String with the spaces encoded.
	 */
	private static String encode(String input) {
		StringBuilder resultStr = new StringBuilder();
		for (char ch : input.toCharArray()) {
			if (ch == ' ')
				resultStr.append("%20");
			else
				resultStr.append(ch);
		}
		return resultStr.toString();
	}
}
