/**
 * Declares the application module: it exports only the gui package, needs SQLite JDBC, FlatLaf and
 * POI OOXML, and passes logging and SQL on to modules that read it.
 */
module mainmod {
    requires transitive java.logging;
    requires transitive java.sql;
    requires java.desktop;
    requires java.base;
    requires java.management;

    requires org.xerial.sqlitejdbc;
    requires com.formdev.flatlaf;
    requires org.apache.poi.ooxml;

    exports gui;
}
