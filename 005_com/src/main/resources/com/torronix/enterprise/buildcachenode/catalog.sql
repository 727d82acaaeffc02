create schema if not exists filestore;

create table if not exists filestore.catalog (
    entry_key varchar not null,
    project_ref int not null,
    entry_size bigint not null,
    created_at timestamp default current_timestamp not null,
    last_accessed_at timestamp default current_timestamp not null,
    primary key (entry_key, project_ref)
);

create index if not exists catalog_last_accessed_at on filestore.catalog (last_accessed_at);

create schema if not exists bcn;

create table if not exists bcn.project_map (
    id int auto_increment primary key,
    ge_public_project_id varchar not null,
    ge_internal_project_id int,
    last_modified_at timestamp not null
);
