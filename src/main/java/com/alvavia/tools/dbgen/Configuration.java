/*
 * Holds the database generator's settings as plain mutable properties, each with a getter and a
 * setter that store the value as given, with no checks or copying. Only the statistics settings
 * and the two board flags start with values; every other field is null until its setter is called,
 * so readers of a fresh instance must expect null there.
 */
package com.alvavia.tools.dbgen;

import com.alvavia.tools.dbgen.generator.statistics.StatisticsGeneratorSettings;
import com.alvavia.tools.dbgen.model.DatabaseSettings;
import com.alvavia.tools.dbgen.model.NodeDescription;

public class Configuration {

    /**
     * Top-level NodeDescription; null until setRoot is called.
     */
    private NodeDescription root;
    private String serverAddress;
    private DatabaseSettings databaseSettings;
    /**
     * Starts as a fresh instance, so its getter returns non-null unless the setter is given null.
     */
    private StatisticsGeneratorSettings statisticsGeneratorSettings = new StatisticsGeneratorSettings();
    private String sampleDirectoryPath;
    private String cfgTemplateDirectoryPath;
    /**
     * Both board flags start true and stay so unless a setter passes false.
     */
    private boolean generateBoardInfo = true; 
    private boolean generateBoardRegdomain = true;

    public NodeDescription getRoot() {
        return root;
    }

    public void setRoot(NodeDescription root) {
        this.root = root;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public DatabaseSettings getDatabaseSettings() {
        return databaseSettings;
    }

    public void setDatabaseSettings(DatabaseSettings databaseSettings) {
        this.databaseSettings = databaseSettings;
    }

    public StatisticsGeneratorSettings getStatisticsGeneratorSettings() {
        return statisticsGeneratorSettings;
    }

    public void setStatisticsGeneratorSettings(StatisticsGeneratorSettings statisticsGeneratorSettings) {
        // Replaces the default instance outright; nothing from the old settings is carried over.
        this.statisticsGeneratorSettings = statisticsGeneratorSettings;
    }

    public String getSampleDirectoryPath() {
        return sampleDirectoryPath;
    }

    public void setSampleDirectoryPath(String sampleDirectoryPath) {
        this.sampleDirectoryPath = sampleDirectoryPath;
    }

    public String getCfgTemplateDirectoryPath() {
        return cfgTemplateDirectoryPath;
    }

    public void setCfgTemplateDirectoryPath(String cfgTemplateDirectoryPath) {
        this.cfgTemplateDirectoryPath = cfgTemplateDirectoryPath;
    }

    public boolean isGenerateBoardInfo() {
        return generateBoardInfo;
    }

    public void setGenerateBoardInfo(boolean generateBoardInfo) {
        this.generateBoardInfo = generateBoardInfo;
    }

    public boolean isGenerateBoardRegdomain() {
        return generateBoardRegdomain;
    }

    public void setGenerateBoardRegdomain(boolean generateBoardRegdomain) {
        this.generateBoardRegdomain = generateBoardRegdomain;
    }

}
