-- Stand-in for SQL Server's catalog views sys.objects and sys.assembly_modules, in H2, with only the columns SqlServerUtils reads.
CREATE SCHEMA IF NOT EXISTS sys;
CREATE TABLE sys.objects (object_id INT PRIMARY KEY, name VARCHAR(128) NOT NULL);
CREATE TABLE sys.assembly_modules (object_id INT PRIMARY KEY, assembly_method VARCHAR(128) NOT NULL);
