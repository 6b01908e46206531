package app.database.storage;

/**
 * Folder and file name for a DatabaseContext's database; an empty folder leaves the default place.
 */
public class DatabaseConfig {

    /**
     * Both values are kept as given, nulls included; nothing is checked here.
     */
    public String dirPath;
    public String dbName;

    public DatabaseConfig(String dirPath, String dbName) {
        this.dirPath = dirPath;
        this.dbName = dbName;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getDbName() {
        return dbName;
    }
}
