-- The file store's H2 catalog (schema FILESTORE, a location of H2CatalogModule's Flyway spec), written from the
-- SQL that DefaultCatalogDao and JdbcFilestoreCatalog run: an entry is keyed by (entry_key, project_ref,
-- trust_class); addEntries inserts without times, so both default to the insert time.
create table filestore.catalog (
    entry_key varchar not null,
    project_ref int not null,
    trust_class boolean not null,
    entry_size bigint not null,
    created_at timestamp not null default current_timestamp,
    last_accessed_at timestamp not null default current_timestamp,
    entry_type varchar,
    primary key (entry_key, project_ref, trust_class)
);

create table filestore.entry_purl (
    entry_key varchar not null,
    project_ref int not null,
    trust_class boolean not null,
    purl_type varchar,
    purl_namespace varchar,
    purl_name varchar,
    purl_version varchar
);

create table filestore.entry_hash (
    entry_key varchar not null,
    project_ref int not null,
    trust_class boolean not null,
    digest varbinary not null
);
