-- The project mappings (CacheStore, DefaultProjectMapStore's SQL): a reference id per public project id, with the
-- internal id once known; the table of 005's catalog.sql.
create schema if not exists bcn;

create table bcn.project_map (
    id int auto_increment primary key,
    ge_public_project_id varchar not null,
    ge_internal_project_id int,
    last_modified_at timestamp not null
);
